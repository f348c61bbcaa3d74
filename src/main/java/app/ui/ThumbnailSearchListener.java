/*
 * On click, checks the thumbnail URL box and passes a link to ThumbnailActivity.startFetch,
 * showing toasts for empty or non-YouTube input.
 */
package app.ui;

import android.view.View;

import in.npts.yttools.feature.ThumbnailActivity;

import org.json.JSONException;

public class ThumbnailSearchListener implements View.OnClickListener {
    public final ThumbnailActivity activity;
    public ThumbnailSearchListener(ThumbnailActivity activity){
            this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Emptiness is checked before the link test. "youtu" matches both youtube.com and youtu.be
        // links. A failed fetch shows a message.
        if (!activity.urlBox.getText().toString().isEmpty()) {
            String link = activity.urlBox.getText().toString();
            // This is only a substring check, so any text containing "youtu" gets through.
            if (link.contains("youtu")) {
                try {
                    ThumbnailActivity.startFetch(activity, link);
                } catch (JSONException e) {
                    // A JSONException thrown by startFetch during the click is printed here and
                    // not rethrown.
                    e.printStackTrace();
                }
            } else {
                ThumbnailActivity.showToast(activity, "not a valid link! \uD83D\uDE13");
            }
        } else {
            ThumbnailActivity.showToast(activity, "Paste YouTube link first! \uD83D\uDE12");
        }
    }
}
