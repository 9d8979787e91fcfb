/*
 * Casts the tapped view to TextView through ViewBinder2.castParam and hands it to the activity's
 * getCode, which does the actual work. The method always returns null.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.TextView;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

class SetPwdGetCodeTask extends MethodExecutor {
    protected final SetPwdGetCodeClickListener listener;
    protected final View view;

    protected SetPwdGetCodeTask(SetPwdGetCodeClickListener listener, String method, View v) {
        super(method);
        this.listener = listener;
        this.view = v;
    }

    @Override
    public Object invoke() {
        SetPasswordVerifyActivity activity = listener.activity;
        TextView tv = ViewBinder2.castParam(view, "doClick", 0, "getCode", 0, TextView.class);
        activity.getCode(tv);
        return null;
    }
}
