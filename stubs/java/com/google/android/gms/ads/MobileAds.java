// Stand-in for the ads SDK's start (ads are not rebuilt here): it reports ready at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * The listener runs before initialize returns, whereas the SDK calls it later, once started.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Applies the request settings: nothing, here. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
