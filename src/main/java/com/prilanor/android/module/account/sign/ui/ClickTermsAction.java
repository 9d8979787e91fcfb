/*
 * Toggles the activity's agreement check box on each run.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class ClickTermsAction extends MethodExecutor {
    public final ClickTermsListener listener;

    public ClickTermsAction(ClickTermsListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.activity.ctvAgreeBox.toggle();
        // Nothing is produced, so the executor's stored result is always null.
        return null;
    }
}
