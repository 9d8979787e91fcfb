/*
 * Performs the confirm action: invoke reaches the fragment through the listener, calls onBack on
 * the fragment's callback and returns null.
 */
package com.selvinor.module.editing.material.old.material;

import widget.click.MethodExecutor;

public class ConfirmClickTask extends MethodExecutor {
    public final ConfirmClickListener listener;

    public ConfirmClickTask(ConfirmClickListener confirmClickListener, String methodName) {
        super(methodName);
        this.listener = confirmClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.listener.fragment.callback.onBack();
        return null;
    }
}
