/*
 * Handles clicks on the date dialog's cancel view. Each single click wraps a NoTask in a
 * ClickAction with no conditions and shows it to the dialog through onPreClick. The action is then
 * executed, and onPostClick runs only when execute returns true.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class NoClickListener extends DebouncedClickListener {
    public final DatePickerDialog dialog;
    public NoClickListener(DatePickerDialog_ViewBinding binding, DatePickerDialog datePickerDialog) {
        this.dialog = datePickerDialog;
    }
    @Override
    public void onSingleClick(View view) {
        ClickAction cls = new ClickAction(dialog, view, "", new String[0], new ActionCondition[0], new NoTask(this, "no"), false);
        dialog.onPreClick(cls);
        if (cls.execute(true)) {
            dialog.onPostClick(cls);
        }
    }
}
