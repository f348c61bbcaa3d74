package in.npts.yttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Test
    public void withNoSettingsASharedLinkSendsToTheMenuAndCopyClosesAfterTheInterstitial() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123?t=4");
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, share).setup().get();
        assertEquals("abc123", activity.videoId);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.search_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.copyText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.copyText.contains("\n\nViews : "));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
