/*
 * Performs the submit step. It disables the clicked button, then asks the activity's UserClient to
 * reset the password. The request carries the phone number and SMS code from the activity's
 * argument bundle and the text of the new password field.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

import app.util.strings.MessageFormatter;
import app.account.bind.SetPasswordCallback;
import app.http.banner.UserClient;

class SubmitTask extends MethodExecutor {
    protected final SubmitClickListener listener;
    protected final View view;

    protected SubmitTask(SubmitClickListener listener, String method, View v) {
        super(method);
        this.listener = listener;
        this.view = v;
    }

    @Override
    public Object invoke() {
        SetPasswordActivity activity = listener.activity;
        // The clicked view is cast to Button through ViewBinder2.castParam. The name arguments
        // only describe the parameter being cast.
        Button btn = ViewBinder2.castParam(view, "doClick", 0, "submit", 0, Button.class);
        btn.setClickable(false);
        UserClient presenter = activity.presenter;
        // A missing key makes getSerializable return null. The String cast lets that null through
        // to resetPassword.
        String phoneNo = (String) activity.arguments.getBundle().getSerializable("phone_no");
        String smsCode = (String) activity.arguments.getBundle().getSerializable("sms_code");
        presenter.resetPassword(phoneNo, smsCode, MessageFormatter.getEditTextString(activity.cetPw), new SetPasswordCallback(activity, btn));
        // The outcome arrives through SetPasswordCallback, so no return value is needed.
        return null;
    }
}
