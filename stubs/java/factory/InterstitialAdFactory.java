// Stand-in for the store's in-app review manager factory (the store is not rebuilt here).
package factory;

import android.content.Context;

import interstitial.InterstitialAd;

public class InterstitialAdFactory {
    public static InterstitialAd create(Context context) {
        return new InterstitialAd();
    }
}
