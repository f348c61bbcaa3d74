/*
 * Fills the keyword screen's input box with the clipboard's first item, showing toasts when there
 * is no clip or the item has no text.
 */
package app.ui;

import android.content.ClipData;
import android.view.View;

import in.npts.yttools.feature.KeywordActivity;

public class KeywordPasteListener implements View.OnClickListener {
    public final KeywordActivity activity;

    public KeywordPasteListener(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String text = "";
        ClipData clipData = activity.clipboardManager.getPrimaryClip();
        if(clipData != null){
            // Assumes a non-null primary clip holds at least one item.
            ClipData.Item item = clipData.getItemAt(0);
            if(item.getText() != null){
                text = item.getText().toString();
            } else {
                KeywordActivity.showToast (activity, "Clipboard empty!");
            }
            // Also runs when the item had no text, so the box is cleared in that case.
            activity.urlBox.setText(text);
        } else {
            KeywordActivity.showToast (activity, "Please copy first, then click PASTE");
        }
    }

}
