/*
 * Handles clicks on the date dialog's confirm view. Each single click wraps a YesTask in a
 * ClickAction with no conditions, shows it to onPreClick and executes it. onPostClick runs only
 * when execute returns true.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class YesClickListener extends DebouncedClickListener {
    public final DatePickerDialog dialog;
    public YesClickListener(DatePickerDialog_ViewBinding binding, DatePickerDialog datePickerDialog) {
        this.dialog = datePickerDialog;
    }
    @Override
    public void onSingleClick(View view) {
        ClickAction cls = new ClickAction(dialog, view, "", new String[0], new ActionCondition[0], new YesTask(this, "yes"), false);
        dialog.onPreClick(cls);
        if (cls.execute(true)) {
            dialog.onPostClick(cls);
        }
    }
}
