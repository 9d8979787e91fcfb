/*
 * Turns a debounced click on the male option into a ClickAction around MaleSelectAction. The
 * dialog's onPreClick runs before execution and onPostClick runs after it.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class MaleClickListener extends DebouncedClickListener {
    public final GenderPickerDialog dialog;

    public MaleClickListener(GenderPickerDialog_ViewBinding binding, GenderPickerDialog target) {
        dialog = target;
    }

    @Override
    public void onSingleClick(View v) {
        ClickAction action = new ClickAction(dialog, v, "", new String[0], new ActionCondition[]{}, new MaleSelectAction(this, "onPickedMale"), false);
        dialog.onPreClick(action);
        // onPostClick runs only if execute(true) returns true.
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
