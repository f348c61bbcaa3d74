package app.ui;

import android.view.View;

import in.npts.yttools.feature.KeywordActivity;

import java.io.IOException;

import org.json.JSONException;

public class KeywordSearchListener implements View.OnClickListener {
    public final KeywordActivity activity;
    public KeywordSearchListener(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!activity.urlBox.getText().toString().isEmpty()) {
            // The term is stored before fetching, so it stays set even if startFetch throws. Any
            // non-empty text is accepted, and fetch errors are only printed.
            activity.currentTerm = activity.urlBox.getText().toString();
            try {
                KeywordActivity.startFetch(activity, activity.currentTerm);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            KeywordActivity.showToast(activity, "Enter search term first! \uD83D\uDE12");
        }
    }
}
