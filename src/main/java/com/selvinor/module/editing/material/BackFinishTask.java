/*
 * Performs the back action for BackClickListener: invoke reaches the pager through the listener,
 * calls its finish method and returns null as the executor's result.
 */
package com.selvinor.module.editing.material;

import widget.click.MethodExecutor;

public class BackFinishTask extends MethodExecutor {
    public final BackClickListener listener;

    public BackFinishTask(BackClickListener clickListener, String methodName) {
        super(methodName);
        this.listener = clickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        this.listener.pager.finish();
        return null;
    }
}
