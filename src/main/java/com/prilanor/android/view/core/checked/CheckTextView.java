/*
 * Centered text view with a checked flag that swaps between on and off labels and exposes the
 * checked drawable state. When a listener is set, changing the flag also drives an album page: it
 * switches the adapter's select mode and shows or hides the delete bar. With auto-check on, each
 * click toggles the flag before click listeners run. The starting flag, the labels and auto-check
 * come from XML.
 */
package com.prilanor.android.view.core.checked;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilanor.android.module.album.AlbumMatteAdapter;
import com.prilanor.android.module.album.AlbumMattePager;
import com.prilanor.android.view.core.R;

import app.album.listener.AlbumMattePagerCheckListener;
import app.widget.checkable.Checkable2;
import app.widget.checkable.CheckableHelper;

public final class CheckTextView extends androidx.appcompat.widget.AppCompatTextView implements Checkable2 {
    /**
     * Labels for the two states. Missing attributes become empty strings, which leave the current
     * text as it is.
     */
    public String textOn, textOff;
    public boolean autoCheck = true;
    public boolean checked;
    public CheckListener checkListener;

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckTextView);
        autoCheck = typedArray.getBoolean(R.styleable.CheckTextView_text_auto_checked, autoCheck);
        checked = typedArray.getBoolean(R.styleable.CheckTextView_text_checked, checked);
        textOn = typedArray.getString(R.styleable.CheckTextView_textOn);
        textOff = typedArray.getString(R.styleable.CheckTextView_textOff);
        typedArray.recycle();
        textOn = textOn == null ? "" : textOn;
        textOff = textOff == null ? "" : textOff;
        setGravity(Gravity.CENTER);
        // Runs after the labels are normalized, so the starting text matches the checked value
        // from XML.
        updateText();
        setAutoCheck(autoCheck);
    }

    public final void updateText() {
        if (checked) {
            if (!TextUtils.isEmpty(textOn)) {
                setText(textOn);
            }
        } else {
            if (!TextUtils.isEmpty(textOff)) {
                setText(textOff);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the checked state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (checked) {
            mergeDrawableStates(drawableState, Checkable2.CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public boolean performClick() {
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
        if (this.checked != checked) {
            this.checked = checked;
            if (checkListener != null) {
                // 需处理耦合
                AlbumMattePager pager = ((AlbumMattePagerCheckListener) checkListener).pager;
                AlbumMatteAdapter adapter = pager.matteAdapter;
                // XOR is true only when the adapter's mode differs from the new value, so the
                // adapter is updated and notified once per real mode change.
                if (adapter.selectMode ^ checked) {
                    adapter.selectMode = checked;
                    adapter.onSelectModeChanged();
                    adapter.notifyRangeChanged(true, AlbumMatteAdapter.selectPayload);
                }
                // The delete bar follows the checked value, while the delete action is disabled on
                // every change that reaches this block.
                pager.llDelete.setVisibility(checked ? View.VISIBLE : View.GONE);
                pager.actionDelete.setEnabled(false);
            }
            // Text and drawable state update only on an actual change, after the pager has been
            // synced.
            updateText();
            refreshDrawableState();
        }
    }

    public void setOnCheckedChangeListener(CheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public void setTextColor(int color) {
        // A plain int color is wrapped into a single-color state list before it reaches the
        // parent.
        ColorStateList stateList = ColorStateList.valueOf(color);
        if (getTextColors() != stateList) {
            super.setTextColor(stateList);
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

    /**
     * Declares no methods; setChecked uses it only to reach the pager.
     */
    public interface CheckListener {
    }
}
