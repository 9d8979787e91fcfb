/*
 * Plain view with a checked flag, exposed to drawables as the checked state. Auto-check, on by
 * default, makes clicks toggle the flag and also sets whether the view is clickable. Both values
 * can be set from XML.
 */
package com.prilanor.android.view.core.checked;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.prilanor.android.view.core.R;

import app.widget.checkable.Checkable2;
import app.widget.checkable.CheckableHelper;

public class CheckView extends View implements Checkable2 {
    public boolean autoCheck = true;
    public boolean checked = false;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckView);
        autoCheck = typedArray.getBoolean(R.styleable.CheckView_view_auto_checked, autoCheck);
        checked = typedArray.getBoolean(R.styleable.CheckView_view_checked, checked);
        typedArray.recycle();
        setAutoCheck(autoCheck);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the checked state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, Checkable2.CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public boolean performClick() {
        // The toggle runs before the listeners, so they see the new value. With auto-check off,
        // the view is not clickable.
        if (autoCheck) toggle();
        return super.performClick();
    }

    @Override
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
        setClickable(autoCheck);
    }

    @Override
    public void setChecked(boolean checked) {
        // No refresh happens when the value is unchanged.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isCheckEnabled() {
        return CheckableHelper.isCheckEnabled(this);
    }
}
