/*
 * Empties the template dialog's text field when EditTplClearListener's ClickAction invokes it. The
 * field is reached through the listener's dialog and its count watcher.
 */
package com.selvinor.module.editing.dialog;

import android.widget.EditText;

import widget.click.MethodExecutor;

public class EditTplClearTask extends MethodExecutor {

    public final EditTplClearListener listener;

    public EditTplClearTask(EditTplClearListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        EditText editText = this.listener.dialog.getCountWatcher().editText;
        // When the watcher holds no field, nothing is cleared and the method still returns null.
        if (editText != null) {
            editText.setText("");
            // Index 0 is the only caret position an empty string allows.
            editText.setSelection(0);
        }
        return null;
    }
}
