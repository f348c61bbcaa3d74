/*
 * Tests the tag extractor: the video id is cut from watch, shorts and youtu.be links, and its tags
 * become chips with copy and clear buttons. A lookup of an id seen before is served without a
 * request. An empty box or a link without "youtu" is refused before any request is made.
 */
package in.npts.yttools.feature;

import static in.npts.yttools.ApiServerRule.await;
import static in.npts.yttools.ApiServerRule.chipTexts;
import static in.npts.yttools.ApiServerRule.clipboardText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.chip.Chip;

import in.npts.yttools.ApiServerRule;
import in.npts.yttools.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagExtractActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * JUnit creates this screen before the rule starts the server, so the url settings must be
     * read when a search runs.
     */
    private final TagExtractActivity activity = Robolectric.buildActivity(TagExtractActivity.class).setup().get();

    @Test
    public void aLinkGivesTagChipsToCopyAndClearAndALookupAgainComesFromTheCache() throws Exception {
        // The "&t=10" after the id is not part of the id.
        search("https://www.youtube.com/watch?v=tb7Qm2aPzR1&t=10");
        await(() -> activity.fetchCount == 1);
        assertEquals(View.VISIBLE, activity.bottomButtons.getVisibility());
        assertEquals("[bread, sourdough, baking]", chipTexts(activity.chipGroupFilter).toString());

        activity.chipGroupFilter.getChildAt(1).performClick();
        activity.findViewById(R.id.tag_copy_selected).performClick();
        assertEquals("sourdough", clipboardText(activity));
        activity.findViewById(R.id.tag_copy_all).performClick();
        assertEquals("bread, sourdough, baking", clipboardText(activity));
        activity.findViewById(R.id.tag_remove_all).performClick();
        assertFalse(((Chip) activity.chipGroupFilter.getChildAt(1)).isChecked());

        // The short link has the same id, so the result comes from the cache: no second request is
        // made and no wait is needed.
        search("https://youtu.be/tb7Qm2aPzR1");
        assertEquals(1, api.server.requests.size());
        assertEquals("[bread, sourdough, baking]", chipTexts(activity.chipGroupFilter).toString());
    }

    @Test
    public void shortsAndShortLinksGiveTheirIdsAndAVideoWithoutTagsOneDash() throws Exception {
        search("https://youtube.com/shorts/sH0rtV1d3oZ?feature=share");
        await(() -> activity.fetchCount == 1);
        // The id follows "/shorts/" and ends before the query.
        assertEquals("sH0rtV1d3oZ", activity.currentVideoId);
        assertEquals("[pizza, baking, dough]", chipTexts(activity.chipGroupFilter).toString());

        search("https://youtu.be/kX9pL3vWq8c");
        await(() -> activity.fetchCount == 2);
        assertEquals("kX9pL3vWq8c", activity.currentVideoId);
        // A video with no tags gets a single "-" chip.
        assertEquals("[-]", chipTexts(activity.chipGroupFilter).toString());
    }

    @Test
    public void anEmptyBoxOrALinkWithoutYoutuIsRefused() {
        search("");
        assertEquals("Paste YouTube link first! \uD83D\uDE12", ShadowToast.getTextOfLatestToast());
        search("https://example.com/watch?v=tb7Qm2aPzR1");
        assertEquals("not a valid link! \uD83D\uDE13", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(api.server.requests.isEmpty());
    }

    private void search(String link) {
        activity.urlBox.setText(link);
        activity.findViewById(R.id.tag_play).performClick();
    }
}
