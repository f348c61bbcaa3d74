package in.npts.yttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aSharedLinkFillsTheScreenAndCopiesTheVideosCounts() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=tb7Qm2aPzR1");
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, share).setup().get();
        ApiServerRule.await(() -> activity.completedFetches == 2);
        assertEquals("Sourdough bread at home", activity.titleView.getText().toString());
        assertEquals("[\"bread\",\"sourdough\",\"baking\"]", activity.tagsView.getText().toString());
        activity.findViewById(R.id.search_copy).performClick();
        assertTrue(ApiServerRule.clipboardText(activity).startsWith(
                "Sourdough bread at home\n\nViews : 45000\nLikes : 1200\nDislikes : 35\n\n"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }


    @Test
    public void withNoSettingsASharedLinkSendsToTheMenuAndCopyClosesAfterTheInterstitial() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123?t=4");
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, share).setup().get();
        assertEquals("abc123", activity.videoId);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.search_copy).performClick();
        assertEquals(activity.copyText, ApiServerRule.clipboardText(activity));
        assertTrue(activity.copyText.contains("\n\nViews : "));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
