/*
 * Loads the bottom banner of the channel stats screen once the Mobile Ads SDK reports that
 * initialization has finished.
 */
package app.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import in.npts.yttools.R;
import in.npts.yttools.feature.ChannelStatsActivity;

public class ChannelStatsAdLoader implements OnInitializationCompleteListener {
        public final ChannelStatsActivity activity;
        public ChannelStatsAdLoader (ChannelStatsActivity activity){
            this.activity = activity;
        }
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
            // The activity's layout must contain this view, or findViewById returns null and
            // loadAd throws. Each callback sends a new default AdRequest.
            AdView adView = activity.findViewById(R.id.chstats_bottomBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
