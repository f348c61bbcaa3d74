// Stand-in for the ads SDK's interstitial ad (ads are not rebuilt here): it loads at once, and
// showing it reports it shown, then dismissed.
package l4;

import android.app.Activity;
import android.content.Context;

import c4.e_2;
import c4.i_2;

public class a_2 {
    private i_2 callback;

    public static void a(Context context, String adUnitId, e_2 adRequest, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void b(i_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        callback.c();
        callback.a();
    }
}
