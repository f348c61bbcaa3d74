/*
 * Runs ShowActivity from a shared-text intent against the rule's server. A shared link yields a
 * video id, two fetches fill the screen, and the copy button puts the title and counts on the
 * clipboard. Without url settings, the screen sends the user to the menu instead, both on creation
 * and on each new intent.
 */
package in.npts.yttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aSharedLinkFillsTheScreenAndCopiesTheVideosCounts() throws Exception {
        // ACTION_SEND with text/plain is the form a share sheet delivers.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=tb7Qm2aPzR1");
        ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class, share).setup();
        // One shared link takes two fetches, so 2 marks the screen as filled.
        ApiServerRule.await(() -> controller.get().completedFetches == 2);
        // a rotation recreates the screen, which fetches the shared video again
        ShowActivity activity = controller.recreate().get();
        ApiServerRule.await(() -> activity.completedFetches == 2);
        assertEquals("Sourdough bread at home", activity.titleView.getText().toString());
        // The tags appear as the raw JSON array text, quotes and brackets included.
        assertEquals("[\"bread\",\"sourdough\",\"baking\"]", activity.tagsView.getText().toString());
        activity.findViewById(R.id.search_copy).performClick();
        assertTrue(ApiServerRule.clipboardText(activity).startsWith(
                "Sourdough bread at home\n\nViews : 45000\nLikes : 1200\nDislikes : 35\n\n"));
        // With the settings present, the screen stays and starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }


    @Test
    public void withNoSettingsASharedLinkSendsToTheMenuAndCopyClosesAfterTheInterstitial() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A snapshot of the rule's urls, restored below once the cleared case has been tested.
        Map<String, ?> settings = prefs.getAll();
        prefs.edit().clear().commit();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123?t=4");
        ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class, share).setup();
        ShowActivity activity = controller.get();
        // The id is cut from a youtu.be link before its query, so "?t=4" is dropped.
        assertEquals("abc123", activity.videoId);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // newIntent reaches the same live instance, so activity still refers to the screen being
        // checked, unlike after recreate.
        controller.newIntent(share);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // once the menu has stored the settings, a link shared again fills the screen
        settings.forEach((key, url) -> prefs.edit().putString(key, (String) url).commit());
        // putExtra changes the same intent object, replacing its text with a new link before it is
        // delivered.
        controller.newIntent(share.putExtra(Intent.EXTRA_TEXT, "https://youtu.be/sH0rtV1d3oZ"));
        ApiServerRule.await(() -> activity.completedFetches == 2);
        assertEquals("Quick pizza dough", activity.titleView.getText().toString());

        activity.findViewById(R.id.search_copy).performClick();
        // copyText is exactly what went on the clipboard, and it must contain the counts block.
        assertEquals(activity.copyText, ApiServerRule.clipboardText(activity));
        assertTrue(activity.copyText.contains("\n\nViews : "));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // Copying also ends the screen.
        assertTrue(activity.isFinishing());
    }
}
