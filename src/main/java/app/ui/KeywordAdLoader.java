package app.ui;

import com.google.android.gms.ads.AdView;

import c4.e_2;
import h4.b_2;
import h4.c_2;
import in.npts.yttools.R;
import in.npts.yttools.feature.KeywordActivity;

public class KeywordAdLoader implements c_2 {
    public final KeywordActivity activity;
    public KeywordAdLoader(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void a (b_2 adResponse) {
        // The layout must contain this banner id, or findViewById returns null and the next call
        // throws.
        AdView adView = activity.findViewById(R.id.keyword_middleBanner);
        e_2 adRequest = new e_2(new e_2.a_2());
        adView.a (adRequest);
    }
}
