/*
 * Close step for AdRewardGetCoinActivity: invoke finishes the activity held by its
 * CloseLayoutListener and returns null, so the stored result is null.
 */
package com.selvinor.SelneLio.module.ad;

import widget.click.MethodExecutor;

public class CloseLayoutAction extends MethodExecutor {

    public final CloseLayoutListener listener;

    public CloseLayoutAction(CloseLayoutListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.activity.finish();
        return null;
    }
}
