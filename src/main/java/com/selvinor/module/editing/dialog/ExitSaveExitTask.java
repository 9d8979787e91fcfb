/*
 * Closes the exit-confirm dialog with ExitConfirmDialog.Action.SaveExit as the result, reading the
 * dialog from the listener as a BaseDialog.
 */
package com.selvinor.module.editing.dialog;

import widget.click.MethodExecutor;

import app.dialog.BaseDialog;

import java.util.Objects;

public class ExitSaveExitTask extends MethodExecutor {

    public final ExitSaveExitListener listener;

    public ExitSaveExitTask(ExitSaveExitListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        BaseDialog baseDialog = this.listener.dialog;
        // A null dialog fails here with NullPointerException before close runs.
        Objects.requireNonNull(baseDialog);
        baseDialog.close(ExitConfirmDialog.Action.SaveExit);
        return null;
    }
}
