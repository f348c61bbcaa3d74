// Stand-in for the store's in-app review manager (the store is not rebuilt here): the request
// succeeds at once, and launching the review shows nothing.
package interstitial;

import android.app.Activity;

public class InterstitialAd {
    public ReviewTask request() {
        return new ReviewTask(new Object());
    }

    public ReviewTask launch(Activity activity, Object reviewInfo) {
        return new ReviewTask(null);
    }
}
