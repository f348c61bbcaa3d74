/*
 * Keeps the earnings in step with the views box: registered as a TextWatcher, it ignores the
 * before and during callbacks and calls the activity's static recalculate after each edit, so
 * clearing the box recalculates too.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.npts.yttools.feature.EarningCalculatorActivity;

/**
 * Recalculates the earnings on every change of the views box.
 */
public class EarningViewsWatcher implements TextWatcher {
    public final EarningCalculatorActivity activity;
    public EarningViewsWatcher(EarningCalculatorActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        EarningCalculatorActivity.recalculate(activity);
    }
}
