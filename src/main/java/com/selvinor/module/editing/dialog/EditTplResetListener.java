/*
 * Turns a debounced click on the template dialog's reset button into a ClickAction that carries an
 * EditTplResetTask. The dialog sees the action in onPreClick first, then execute(true) runs, and
 * onPostClick follows only if execute returns true.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class EditTplResetListener extends DebouncedClickListener {

    /**
     * EditTplResetTask reads this dialog to reach the watcher's saved text and field.
     */
    public final EditTplTextDialog dialog;

    public EditTplResetListener(EditTplTextDialog_ViewBinding binding, EditTplTextDialog editTplTextDialog) {
        this.dialog = editTplTextDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        EditTplTextDialog editTplTextDialog = this.dialog;
        // The action is built with no conditions, and the task is named "reset".
        ClickAction clickAction = new ClickAction(editTplTextDialog, view, "", new String[0], new ActionCondition[0], new EditTplResetTask(this, "reset"), false);
        editTplTextDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            editTplTextDialog.onPostClick(clickAction);
        }
    }
}
