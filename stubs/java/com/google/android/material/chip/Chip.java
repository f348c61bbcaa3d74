// Stand-in for Material's Chip: a check box with its text, whose tick shows the checked state.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A chip that is not checkable ignores taps. */
    public void setCheckable(boolean checkable) {
        // Material's chip stays clickable when not checkable, and only its checked state stops
        // changing.
        setClickable(checkable);
    }

    public void setChipBackgroundColorResource(int colorRes) {
        setBackgroundColor(getContext().getColor(colorRes));
    }
}
