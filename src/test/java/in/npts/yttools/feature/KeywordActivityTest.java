/*
 * Tests the keyword screen: a search term fetches one result shown as tag chips, and the
 * copy-selected, copy-all and remove-all buttons act on those chips. The review manager is still
 * unset after the first search and set after the second.
 */
package in.npts.yttools.feature;

import static in.npts.yttools.ApiServerRule.await;
import static in.npts.yttools.ApiServerRule.chipTexts;
import static in.npts.yttools.ApiServerRule.clipboardText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.android.material.chip.Chip;

import in.npts.yttools.ApiServerRule;
import in.npts.yttools.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeywordActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aTermGivesTagChipsToCopyAndClearAndTheSecondSearchRequestsTheReview() throws Exception {
        KeywordActivity activity = Robolectric.buildActivity(KeywordActivity.class).setup().get();
        activity.urlBox.setText("Baking");
        activity.findViewById(R.id.keyword_play).performClick();
        // One fetch per search, so 1 marks the first search as done.
        await(() -> activity.fetchCount == 1);
        assertEquals("[bread, sourdough, baking, pizza, dough]", chipTexts(activity.chipGroupFilter).toString());
        assertEquals(View.VISIBLE, activity.bottomButtons.getVisibility());
        assertNull(activity.reviewManager);

        // Index 3 is "pizza", the fourth chip.
        activity.chipGroupFilter.getChildAt(3).performClick();
        activity.findViewById(R.id.keyword_copy_selected).performClick();
        assertEquals("pizza", clipboardText(activity));
        activity.findViewById(R.id.keyword_copy_all).performClick();
        // Copy all joins every chip's text with ", ", selected or not.
        assertEquals("bread, sourdough, baking, pizza, dough", clipboardText(activity));
        activity.findViewById(R.id.keyword_remove_all).performClick();
        // Remove all unchecks the chips but keeps them in the group.
        assertFalse(((Chip) activity.chipGroupFilter.getChildAt(3)).isChecked());

        activity.findViewById(R.id.keyword_play).performClick();
        await(() -> activity.fetchCount == 2);
        // The second completed search creates the review manager.
        assertNotNull(activity.reviewManager);
    }
}
