// Stand-in for the ads SDK's interstitial load callback (ads are not rebuilt here):
// a() failed, b() loaded, with the ad.
package l4;

import c4.j_2;

public abstract class b_2 {
    public abstract void a(j_2 loadAdError);

    public abstract void b(Object ad);
}
