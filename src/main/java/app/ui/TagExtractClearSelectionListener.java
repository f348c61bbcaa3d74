/*
 * Unchecks every chip in the tag extract filter group when clicked.
 */
package app.ui;

import android.view.View;

import com.google.android.material.chip.Chip;

import in.npts.yttools.feature.TagExtractActivity;

/*---------------------- Clear Selection ---------------*/
public class TagExtractClearSelectionListener implements View.OnClickListener {
    public final TagExtractActivity activity;
    public TagExtractClearSelectionListener(TagExtractActivity activity){
            this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.chipGroupFilter.getChildCount(); i++) {
            // Each child is cast to Chip, so a child of any other type throws ClassCastException.
            Chip chip = (Chip) activity.chipGroupFilter.getChildAt(i);
            chip.setChecked(false);
        }
    }
}
