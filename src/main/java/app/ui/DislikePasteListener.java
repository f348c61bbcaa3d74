/*
 * Pastes the text of the clipboard's first item into the dislike screen's URL box, with toasts for
 * an empty or missing clip.
 */
package app.ui;

import android.content.ClipData;
import android.view.View;

import in.npts.yttools.feature.DislikeActivity;

public class DislikePasteListener implements View.OnClickListener {
    public final DislikeActivity activity;

    public DislikePasteListener(DislikeActivity activity){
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
                DislikeActivity.showToast (activity, "Clipboard empty!");
            }
            // An item without text still reaches this line, so the box ends up empty.
            activity.urlBox.setText(text);
        } else {
            DislikeActivity.showToast (activity, "Please copy first, then click PASTE");
        }
    }

}
