package app.ui;

import com.google.android.gms.ads.AdView;

import c4.e_2;
import h4.b_2;
import h4.c_2;
import in.npts.yttools.R;
import in.npts.yttools.feature.EarningCalculatorActivity;

public class EarningCalculatorAdLoader implements c_2 {
    public final EarningCalculatorActivity activity;
    public EarningCalculatorAdLoader(EarningCalculatorActivity activity){
        this.activity = activity;
    }
    @Override
    public void a (b_2 adResponse) {
        // Each of the two banners gets its own request object. Both ids must exist in the activity
        // layout, or findViewById returns null.
        AdView adView1 = activity.findViewById(R.id.earningCalculator_TopBanner);
        e_2 adRequest1 = new e_2(new e_2.a_2());
        adView1.a (adRequest1);

        AdView adView2 = activity.findViewById(R.id.earningCalculator_MiddleBanner);
        e_2 adRequest2 = new e_2(new e_2.a_2());
        adView2.a (adRequest2);
    }

}
