/*
 * Turns a debounced click on the exit-confirm dialog's cancel view into a ClickAction that carries
 * an ExitCancelTask. onPreClick sees the action first, and onPostClick runs only if execute(true)
 * returns true.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ExitCancelListener extends DebouncedClickListener {

    /**
     * ExitCancelTask calls cancel on this dialog.
     */
    public final ExitConfirmDialog dialog;

    public ExitCancelListener(ExitConfirmDialog_ViewBinding binding, ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        ExitConfirmDialog exitConfirmDialog = this.dialog;
        // The action is built with no conditions, and the task is named "clickCancel".
        ClickAction clickAction = new ClickAction(exitConfirmDialog, view, "", new String[0], new ActionCondition[0], new ExitCancelTask(this, "clickCancel"), false);
        exitConfirmDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            exitConfirmDialog.onPostClick(clickAction);
        }
    }
}
