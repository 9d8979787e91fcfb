/*
 * Closes the recharge screen when the back action runs. invoke2 reaches the activity through the
 * listener that created this executor, calls finishSelf with null, and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class BackCallback extends MethodExecutor {
    public final BackClickListener listener;

    public BackCallback(BackClickListener backClickListener, String methodName) {
        super(methodName);
        this.listener = backClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke2() {
        this.listener.activity.finishSelf(null);
        return null;
    }
}
