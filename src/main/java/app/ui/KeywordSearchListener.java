package app.ui;

import android.view.View;

import in.npts.yttools.feature.KeywordActivity;

public class KeywordSearchListener implements View.OnClickListener {
    public final KeywordActivity activity;
    public KeywordSearchListener(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!activity.urlBox.getText().toString().isEmpty()) {
            // The term is stored before fetching, so it stays set even if startFetch throws. Any
            // non-empty text is accepted, and a failed fetch shows a message.
            activity.currentTerm = activity.urlBox.getText().toString();
            KeywordActivity.startFetch(activity, activity.currentTerm);
        } else {
            KeywordActivity.showToast(activity, "Enter search term first! \uD83D\uDE12");
        }
    }
}
