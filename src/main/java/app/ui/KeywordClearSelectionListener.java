/*
 * Unchecks every chip in the keyword filter group when clicked.
 */
package app.ui;

import android.view.View;

import com.google.android.material.chip.Chip;

import in.npts.yttools.feature.KeywordActivity;

/*---------------------- Clear Selection ---------------*/
public class KeywordClearSelectionListener implements View.OnClickListener {
    public final KeywordActivity activity;
    public KeywordClearSelectionListener(KeywordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.chipGroupFilter.getChildCount(); i++) {
            // Every child is cast to Chip, so a child of any other type throws ClassCastException.
            Chip chip = (Chip) activity.chipGroupFilter.getChildAt(i);
            chip.setChecked(false);
        }
    }
}
