/*
 * Turns a debounced click on the exit-confirm dialog's exit view into a ClickAction that carries
 * an ExitExitTask. onPreClick runs before execute(true), and onPostClick runs only on a true
 * result.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ExitExitListener extends DebouncedClickListener {

    /**
     * ExitExitTask closes this dialog with Action.Exit.
     */
    public final ExitConfirmDialog dialog;

    public ExitExitListener(ExitConfirmDialog_ViewBinding binding, ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        ExitConfirmDialog exitConfirmDialog = this.dialog;
        // The action is built with no conditions, and the task is named "exit".
        ClickAction clickAction = new ClickAction(exitConfirmDialog, view, "", new String[0], new ActionCondition[0], new ExitExitTask(this, "exit"), false);
        exitConfirmDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            exitConfirmDialog.onPostClick(clickAction);
        }
    }
}
