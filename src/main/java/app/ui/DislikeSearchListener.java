package app.ui;

import android.view.View;

import in.npts.yttools.feature.DislikeActivity;

public class DislikeSearchListener implements View.OnClickListener {
    public final DislikeActivity activity;
    public DislikeSearchListener(DislikeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Emptiness is checked before the link test. "youtu" matches both youtube.com and youtu.be
        // links. A failed fetch shows a message.
        if (!activity.urlBox.getText().toString().isEmpty()) {
            String link = activity.urlBox.getText().toString();
            if (link.contains("youtu")) {
                DislikeActivity.loadFromLink(activity, link);
            } else {
                DislikeActivity.showToast (activity, "not a valid link! \uD83D\uDE13");
            }
        } else {
            DislikeActivity.showToast (activity, "Paste YouTube link first! \uD83D\uDE12");
        }
    }
}
