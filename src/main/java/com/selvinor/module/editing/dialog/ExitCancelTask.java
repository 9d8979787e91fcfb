/*
 * Cancels the exit-confirm dialog through cancel(). The other two exit actions pass an Action to
 * close, but this one passes none.
 */
package com.selvinor.module.editing.dialog;

import widget.click.MethodExecutor;

public class ExitCancelTask extends MethodExecutor {

    public final ExitCancelListener listener;

    public ExitCancelTask(ExitCancelListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.listener.dialog.cancel();
        return null;
    }
}
