/*
 * Loads the thumbnail screen's middle banner once the Mobile Ads SDK reports that initialization
 * has finished.
 */
package app.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import in.npts.yttools.R;
import in.npts.yttools.feature.ThumbnailActivity;

public class ThumbnailAdLoader implements OnInitializationCompleteListener {
    public final ThumbnailActivity activity;
    public ThumbnailAdLoader(ThumbnailActivity activity){
            this.activity = activity;
    }
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The layout must contain this view, or loadAd is called on null.
        AdView adView = activity.findViewById(R.id.thumb_middleBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
