// Stand-in for the ads SDK's start (ads are not rebuilt here): it reports ready at once.
package adsetup;

import android.content.Context;

import h4.b_2;
import h4.c_2;

public class ActivityReadyHelper {
    public static void initialize(Context context, c_2 listener) {
        listener.a(new b_2());
    }

    /** Applies the request settings: nothing, here. */
    public static void applySettings(AdSettings settings) {
    }
}
