/*
 * Turns a debounced click on the exit-confirm dialog's save-exit view into a ClickAction that
 * carries an ExitSaveExitTask. onPreClick sees it first, and onPostClick runs only when
 * execute(true) returns true.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ExitSaveExitListener extends DebouncedClickListener {

    /**
     * ExitSaveExitTask closes this dialog with Action.SaveExit.
     */
    public final ExitConfirmDialog dialog;

    public ExitSaveExitListener(ExitConfirmDialog_ViewBinding binding, ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        ExitConfirmDialog exitConfirmDialog = this.dialog;
        // The action is built with no conditions, and the task is named "saveExit".
        ClickAction clickAction = new ClickAction(exitConfirmDialog, view, "", new String[0], new ActionCondition[0], new ExitSaveExitTask(this, "saveExit"), false);
        exitConfirmDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            exitConfirmDialog.onPostClick(clickAction);
        }
    }
}
