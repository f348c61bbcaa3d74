// Stand-in for androidx AppCompatActivity (its AAR can't be used by this build): the platform
// Activity, with the platform's own action bar behind getSupportActionBar().
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Never null, unlike androidx, which returns null when the activity has no action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
