/*
 * On click, checks the tag extract URL box and passes a link to TagExtractActivity.startFetch,
 * showing toasts for empty or non-YouTube input.
 */
package app.ui;

import android.view.View;

import in.npts.yttools.feature.TagExtractActivity;

import org.json.JSONException;

public class TagExtractSearchListener implements View.OnClickListener {
    public final TagExtractActivity activity;
    public TagExtractSearchListener(TagExtractActivity activity){
            this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Emptiness is checked before the link test. "youtu" matches both youtube.com and youtu.be
        // links. A failed fetch shows a message.
        if (!activity.urlBox.getText().toString().isEmpty()) {
            String link = activity.urlBox.getText().toString();
            // Only a substring test, so any text containing "youtu" is accepted.
            if (link.contains("youtu")) {
                try {
                    TagExtractActivity.startFetch(activity, link);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                TagExtractActivity.showToast(activity, "not a valid link! \uD83D\uDE13");
            }
        } else {
            TagExtractActivity.showToast(activity, "Paste YouTube link first! \uD83D\uDE12");
        }
    }
}
