/*
 * Copies only the checked chips of the keyword filter group to the clipboard as a ", "-separated
 * list, then shows a confirmation toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.material.chip.Chip;

import in.npts.yttools.feature.KeywordActivity;

/*---------------------- Copy selected tags ---------------*/
public class KeywordCopySelectedListener implements View.OnClickListener {
    public final KeywordActivity activity;
    public KeywordCopySelectedListener(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //making all the tags string
        String allSelectedTags = "";
        // Chips are visited in child order, so the copied tags keep their on-screen order.
        for (int i = 0; i < activity.chipGroupFilter.getChildCount(); i++) {
            Chip chip = (Chip) activity.chipGroupFilter.getChildAt(i);
            Log.i("outside if ", i + " chip = " + chip.getText().toString());
            // Unchecked chips are only logged and are not added.
            if (chip.isChecked()) {
                Log.i("inside if ", i + " chip = " + chip.getText().toString());
                allSelectedTags += chip.getText().toString() + ", ";
            }
        }
        // drop the trailing separator, if any tag was added
        if (allSelectedTags.length() >= 2) {
            // Checked "a" and "c" out of "a", "b" and "c" give "a, c, ", which is trimmed to "a,
            // c". With nothing checked the string is empty and is left as is.
            allSelectedTags = allSelectedTags.substring(0, allSelectedTags.length() - 2);
        }
        //copying all text to clipboard
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("tags extract - yt seo", allSelectedTags);
        // An empty selection still overwrites the clipboard with an empty clip, and the toast
        // still appears.
        clipboard.setPrimaryClip(clip);
        KeywordActivity.showToast(activity, "Selected tags are copied \uD83D\uDC4D");

    }
}
