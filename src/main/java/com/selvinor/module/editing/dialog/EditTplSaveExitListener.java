/*
 * Turns a debounced click on the template dialog's OK button into a ClickAction that carries an
 * EditTplSaveExitTask. onPreClick runs first, and onPostClick runs only when execute(true) returns
 * true.
 */
package com.selvinor.module.editing.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class EditTplSaveExitListener extends DebouncedClickListener {

    /**
     * EditTplSaveExitTask closes this dialog and hides the keyboard from its field.
     */
    public final EditTplTextDialog dialog;

    public EditTplSaveExitListener(EditTplTextDialog_ViewBinding binding, EditTplTextDialog editTplTextDialog) {
        this.dialog = editTplTextDialog;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        EditTplTextDialog editTplTextDialog = this.dialog;
        // The action is built with no conditions, and the task is named "saveExit".
        ClickAction clickAction = new ClickAction(editTplTextDialog, view, "", new String[0], new ActionCondition[0], new EditTplSaveExitTask(this, "saveExit"), false);
        editTplTextDialog.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            editTplTextDialog.onPostClick(clickAction);
        }
    }
}
