/*
 * Loads both the top and the middle banners of the earning calculator screen once the Mobile Ads
 * SDK reports that initialization has finished.
 */
package app.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import in.npts.yttools.R;
import in.npts.yttools.feature.EarningCalculatorActivity;

public class EarningCalculatorAdLoader implements OnInitializationCompleteListener {
    public final EarningCalculatorActivity activity;
    public EarningCalculatorAdLoader(EarningCalculatorActivity activity){
        this.activity = activity;
    }
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Each banner gets its own request. Both views must be in the layout, and if the first one
        // is missing, loadAd throws before the second banner is loaded.
        AdView adView1 = activity.findViewById(R.id.earningCalculator_TopBanner);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);

        // The middle banner loads second, independently of whether the top ad succeeds.
        AdView adView2 = activity.findViewById(R.id.earningCalculator_MiddleBanner);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
    }

}
