/*
 * Opens RestPwd2PhoneNumActivity from the password login screen and passes the localized
 * find-back-password string as its "title" extra.
 */
package com.prilanor.android.module.account.sign.ui;

import android.content.Intent;

import com.prilanor.android.module.account.R;

import app.dialog.ActivityKit;

import widget.click.MethodExecutor;

public class ForgetPwAction extends MethodExecutor {
    public final ForgetPwListener listener;

    public ForgetPwAction(ForgetPwListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        // The same activity serves as the launch context and as the source of the title string;
        // the trailing argument is passed as null.
        ActivityKit.launchIntent(activity,
                new Intent(activity, RestPwd2PhoneNumActivity.class)
                .putExtra("title", activity.getString(R.string.account_find_back_password)), null);
        return null;
    }
}
