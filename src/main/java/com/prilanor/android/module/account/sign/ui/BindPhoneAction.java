/*
 * Serves as the phone step of BindPhoneClickListener's ClickAction: invoke2 calls the activity's
 * bindPhone and returns null, so it yields no value.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class BindPhoneAction extends MethodExecutor {
    public final BindPhoneClickListener listener;

    public BindPhoneAction(BindPhoneClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        listener.activity.bindPhone();
        return null;
    }
}
