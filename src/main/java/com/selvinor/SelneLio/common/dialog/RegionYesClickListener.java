/*
 * Turns a debounced click on the region picker dialog's "yes" view into a ClickAction wrapping a
 * YesSelectAction named "yes", and hands it to the dialog's onPreClick before running it.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class RegionYesClickListener extends DebouncedClickListener {
    public final RegionPickerDialog dialog;

    public RegionYesClickListener(RegionPickerDialog_ViewBinding binding, RegionPickerDialog target) {
        dialog = target;
    }

    @Override
    public void onSingleClick(View v) {
        ClickAction action = new ClickAction(dialog, v, "", new String[0], new ActionCondition[]{}, new YesSelectAction(this, "yes"), false);
        dialog.onPreClick(action);
        // onPostClick is called only when execute(true) returns true.
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
