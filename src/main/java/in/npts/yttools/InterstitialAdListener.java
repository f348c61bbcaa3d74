package in.npts.yttools;

import android.util.Log;

import c4.i_2;

/**
 * Interstitial callbacks for one ShowActivity, which it keeps so it can drop the loaded ad and
 * close the screen.
 */
public class InterstitialAdListener extends i_2 {
    public final ShowActivity activity;

    public InterstitialAdListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // Dismissing the ad ends the activity that showed it.
        activity.finish();
    }

    @Override
    public void b(c4.a_2 adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
