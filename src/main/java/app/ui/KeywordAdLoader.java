/*
 * Loads the keyword screen's middle banner once the Mobile Ads SDK reports that initialization has
 * finished.
 */
package app.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import in.npts.yttools.R;
import in.npts.yttools.feature.KeywordActivity;

public class KeywordAdLoader implements OnInitializationCompleteListener {
    public final KeywordActivity activity;
    public KeywordAdLoader(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The view must be present in the activity's layout, or the loadAd call fails on null.
        AdView adView = activity.findViewById(R.id.keyword_middleBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
