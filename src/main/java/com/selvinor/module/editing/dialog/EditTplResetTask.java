/*
 * Puts the count watcher's stored oldText back into the template dialog's field when invoked. The
 * watcher is read once, and both the text and the field come from it.
 */
package com.selvinor.module.editing.dialog;

import android.widget.EditText;

import widget.click.MethodExecutor;

public class EditTplResetTask extends MethodExecutor {

    public final EditTplResetListener listener;

    public EditTplResetTask(EditTplResetListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        EditTplTextDialog.TextCountWatcher countWatcher = this.listener.dialog.getCountWatcher();
        String oldText = countWatcher.oldText;
        EditText editText = countWatcher.editText;
        // With no field present, the restore is skipped.
        if (editText != null) {
            editText.setText(oldText);
            // The caret goes to the end of the restored text: if oldText is "abc", the selection
            // is 3.
            editText.setSelection(oldText.length());
        }
        return null;
    }
}
