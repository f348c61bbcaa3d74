/*
 * Checks the URL box on click and passes a link to ChannelStatsActivity.loadFromLink, showing
 * toasts for empty or non-YouTube input.
 */
package app.ui;

import android.view.View;

import in.npts.yttools.feature.ChannelStatsActivity;

import org.json.JSONException;

public class ChannelStatsSearchListener implements View.OnClickListener {
    public final ChannelStatsActivity activity;
    public ChannelStatsSearchListener(ChannelStatsActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        // Emptiness is checked before the link test. "youtu" matches both youtube.com and youtu.be
        // links. A failed fetch shows a message.
        if (!activity.urlBox.getText().toString().isEmpty()) {
            String link = activity.urlBox.getText().toString();
            // This is only a substring test, so any text containing "youtu" anywhere passes.
            if (link.contains("youtu")) {
                try {
                    ChannelStatsActivity.loadFromLink(activity, link);
                } catch (JSONException e) {
                    // A JSONException thrown by loadFromLink during the click is printed here and
                    // not rethrown.
                    e.printStackTrace();
                }
            } else {
                ChannelStatsActivity.showToast(activity, "not a valid link! \uD83D\uDE13");
            }
        } else {
            ChannelStatsActivity.showToast(activity, "Paste YouTube link first! \uD83D\uDE12");
        }
    }
}
