/*
 * Turns a debounced click on the private option into a ClickAction around PrivateSelectAction. The
 * dialog's onPreClick runs before execution and onPostClick runs after it.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class PrivateClickListener extends DebouncedClickListener {
    public final GenderPickerDialog dialog;

    public PrivateClickListener(GenderPickerDialog_ViewBinding binding, GenderPickerDialog target) {
        dialog = target;
    }

    @Override
    public void onSingleClick(View v) {
        ClickAction action = new ClickAction(dialog, v, "", new String[0], new ActionCondition[]{}, new PrivateSelectAction(this, "onPickedPrivate"), false);
        dialog.onPreClick(action);
        // onPostClick is skipped when execute(true) returns false.
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
