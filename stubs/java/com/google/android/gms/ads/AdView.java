// Stand-in for the ads SDK's banner view (ads are not rebuilt here): it loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Ad size and unit id are neither read nor required, unlike the SDK's loadAd, which throws
     * without them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request: nothing, here. */
    public void loadAd(AdRequest adRequest) {
    }
}
