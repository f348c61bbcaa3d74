/*
 * Wraps each test in a local API server's lifetime: before() starts it and rewrites the four url
 * settings to reach it, and after() stops it. The static helpers serve the screen tests: await
 * runs the main looper while background fetches finish, and the others read chip texts and the
 * clipboard.
 */
package in.npts.yttools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in API server on a free port and points the app's url settings, the templates
 * of the string resources, at it.
 */
public class ApiServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through server.port().
        server = new ApiServer(0, new File("stubs/server/data.json"));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String key : new String[]{"video_api_key", "video_dislike_api_key", "search_api_key", "channel_api_key"}) {
            // Looks up the string resource whose name equals the preference key, so keys and
            // resource names must match.
            String template = context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
            // Only the ":8089/" part is swapped for the server's port; a template without it is
            // stored unchanged.
            editor.putString(key, template.replace(":8089/", ":" + server.port() + "/"));
        }
        editor.commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main thread's posted work until done holds, while the background fetches finish. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep, about ten seconds in all, each running the main
        // thread's queued tasks, such as posted fetch results.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the loop, the condition either holds or the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The texts of a chip group's chips, in order. */
    public static List<String> chipTexts(ViewGroup chipGroup) {
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            chips.add(((TextView) chipGroup.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    public static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the current primary clip's first item; callers use it only after a
        // copy has put one there.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
