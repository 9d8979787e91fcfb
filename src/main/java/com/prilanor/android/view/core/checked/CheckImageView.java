/*
 * Image view that keeps a checked flag and exposes it as the checked drawable state, so state-list
 * drawables follow it. With auto-check on, each click toggles the flag before click listeners run,
 * and turning auto-check off also makes the view unclickable. Both starting values come from XML
 * attributes.
 */
package com.prilanor.android.view.core.checked;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilanor.android.view.core.R;

import app.widget.checkable.CheckableHelper;
import app.widget.checkable.Checkable2;

public class CheckImageView extends androidx.appcompat.widget.AppCompatImageView implements Checkable2 {
    public boolean autoCheck = true;
    public boolean checked = false;

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
        autoCheck = typedArray.getBoolean(R.styleable.CheckImageView_image_auto_checked, autoCheck);
        checked = typedArray.getBoolean(R.styleable.CheckImageView_image_checked, checked);
        typedArray.recycle();
        setAutoCheck(autoCheck);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that the checked state can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, Checkable2.CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public boolean performClick() {
        // Toggling first means an OnClickListener already sees the new state.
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
        // The drawable state is refreshed only on a real change, so repeated calls with the same
        // value do nothing.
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
