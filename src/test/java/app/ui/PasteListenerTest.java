/*
 * Exercises the tag screen's paste button against three clipboard states: no clip, a plain-text
 * clip, and a clip whose item carries only an intent.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.Intent;

import in.npts.yttools.R;
import in.npts.yttools.feature.TagExtractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasteListenerTest {

    @Test
    public void pasteFillsTheBoxFromTextAndWarnsOnNoClipOrNoText() {
        TagExtractActivity activity = Robolectric.buildActivity(TagExtractActivity.class).setup().get();
        // Pre-filled text shows that pasting with no clip leaves the box untouched.
        activity.urlBox.setText("kept");
        activity.findViewById(R.id.tag_paste).performClick();
        assertEquals("Please copy first, then click PASTE", ShadowToast.getTextOfLatestToast());
        assertEquals("kept", activity.urlBox.getText().toString());

        activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("link", "https://youtu.be/abc"));
        activity.findViewById(R.id.tag_paste).performClick();
        assertEquals("https://youtu.be/abc", activity.urlBox.getText().toString());

        // An intent-only item has no text, which the button treats as empty and answers by
        // clearing the box, unlike the no-clip case.
        activity.clipboardManager.setPrimaryClip(ClipData.newIntent("intent", new Intent()));
        activity.findViewById(R.id.tag_paste).performClick();
        assertEquals("Clipboard empty!", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.urlBox.getText().toString());
    }
}
