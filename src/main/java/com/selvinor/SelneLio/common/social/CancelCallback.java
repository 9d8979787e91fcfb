/*
 * Dismisses the share dialog when its click action runs: invoke2 reaches the dialog through the
 * CancelClickListener it holds and returns null.
 */
package com.selvinor.SelneLio.common.social;

import widget.click.MethodExecutor;

public class CancelCallback extends MethodExecutor {
    public final CancelClickListener listener;

    public CancelCallback(CancelClickListener listener, String entryMethod) {
        super(entryMethod);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        listener.share.dismiss();
        return null;
    }
}
