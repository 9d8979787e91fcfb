/*
 * Casts the tapped view to Button with ViewBinder2.castParam and passes it to the activity's next
 * method, which does the work itself. Null is always returned.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

class SetPwdNextTask extends MethodExecutor {
    protected final SetPwdNextClickListener listener;
    protected final View view;

    protected SetPwdNextTask(SetPwdNextClickListener listener, String method, View v) {
        super(method);
        this.listener = listener;
        this.view = v;
    }

    @Override
    public Object invoke() {
        SetPasswordVerifyActivity activity = listener.activity;
        Button btn = ViewBinder2.castParam(view, "doClick", 0, "next", 0, Button.class);
        activity.next(btn);
        return null;
    }
}
