/*
 * Builds a ", "-separated list from every chip in the tag extract filter group and copies it to
 * the clipboard as plain text, with a toast afterwards.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.material.chip.Chip;

import in.npts.yttools.feature.TagExtractActivity;

/*---------------------- Copy all tags ---------------*/
public class TagExtractCopyAllListener implements View.OnClickListener {
    public final TagExtractActivity activity;
    public TagExtractCopyAllListener(TagExtractActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //making all the tags string
        String allSelectedTags = "";
        // Every chip is included whatever its checked state, in child order.
        for (int i = 0; i < activity.chipGroupFilter.getChildCount(); i++) {
            Chip chip = (Chip) activity.chipGroupFilter.getChildAt(i);
            Log.i("inside if ", i + " chip = " + chip.getText().toString());
            allSelectedTags += chip.getText().toString() + ", ";
        }

        // drop the trailing separator, if any tag was added
        if (allSelectedTags.length() >= 2) {
            // "x" and "y" become "x, y, " and then "x, y". An empty group leaves an empty string,
            // which is still copied.
            allSelectedTags = allSelectedTags.substring(0, allSelectedTags.length() - 2);
        }

        //copying all text to clipboard
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the primary clip replaces any earlier clipboard content.
        ClipData clip = ClipData.newPlainText("tags extract - yt seo", allSelectedTags);
        clipboard.setPrimaryClip(clip);
        TagExtractActivity.showToast (activity, "All tags are copied \uD83D\uDC4D");
    }
}
