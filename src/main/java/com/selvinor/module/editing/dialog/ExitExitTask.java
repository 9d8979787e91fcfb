/*
 * Closes the exit-confirm dialog with ExitConfirmDialog.Action.Exit as its result. The dialog is
 * read from the listener as a BaseDialog.
 */
package com.selvinor.module.editing.dialog;

import widget.click.MethodExecutor;

import app.dialog.BaseDialog;

import java.util.Objects;

public class ExitExitTask extends MethodExecutor {

    public final ExitExitListener listener;

    public ExitExitTask(ExitExitListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        BaseDialog baseDialog = this.listener.dialog;
        // A null dialog throws NullPointerException here, so close is never reached.
        Objects.requireNonNull(baseDialog);
        baseDialog.close(ExitConfirmDialog.Action.Exit);
        return null;
    }
}
