/*
 * Turns a debounced click on the template dialog's clear button into a ClickAction that carries an
 * EditTplClearTask. The dialog sees the action in onPreClick first, then execute(true) runs, and
 * onPostClick is called only when execute returns true.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class EditTplClearListener extends DebouncedClickListener {

    /**
     * EditTplClearTask reads this dialog through the listener to reach the count watcher's field.
     */
    public final EditTplTextDialog dialog;

    public EditTplClearListener(EditTplTextDialog_ViewBinding binding, EditTplTextDialog editTplTextDialog) {
        this.dialog = editTplTextDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        EditTplTextDialog editTplTextDialog = this.dialog;
        // The action is built with no conditions (an empty ActionCondition array), and the task is
        // named "clear".
        ClickAction clickAction = new ClickAction(editTplTextDialog, view, "", new String[0], new ActionCondition[0], new EditTplClearTask(this, "clear"), false);
        editTplTextDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            editTplTextDialog.onPostClick(clickAction);
        }
    }
}
