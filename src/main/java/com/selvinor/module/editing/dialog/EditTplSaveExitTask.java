/*
 * Closes the template dialog with the field's current text as the result, then hides the soft
 * keyboard from that field.
 */
package com.selvinor.module.editing.dialog;

import android.widget.EditText;

import widget.click.MethodExecutor;

import app.handler.KeyboardUtils;

public class EditTplSaveExitTask extends MethodExecutor {

    public final EditTplSaveExitListener listener;

    public EditTplSaveExitTask(EditTplSaveExitListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        EditTplTextDialog editTplTextDialog = this.listener.dialog;
        EditText editText = editTplTextDialog.getCountWatcher().editText;
        // The field's text becomes a String before close. When the watcher holds no field,
        // String.valueOf(Object) receives null and yields the text "null".
        editTplTextDialog.close(String.valueOf(editText == null ? null : editText.getText()));
        EditText editText2 = editTplTextDialog.getCountWatcher().editText;
        // Hiding the keyboard comes after close and needs a field, since its context and window
        // are used.
        if (editText2 != null) {
            KeyboardUtils.hideSoftInput(editText2.getContext(), editText2);
        }
        return null;
    }
}
