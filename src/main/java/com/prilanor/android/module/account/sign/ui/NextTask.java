/*
 * Work run for the verify-code next button once its conditions pass: it shows loading, locks the
 * button and sends the typed code with the stored phone number for verification.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import app.account.bind.ResetPasswordNavCallback;
import app.util.strings.MessageFormatter;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public class NextTask extends MethodExecutor {
    public final ResetPwdNextClickListener outer;
    public final View view;
    
    public NextTask(ResetPwdNextClickListener host, String arg2, View arg3) {
        super(arg2);
        this.outer = host;
        this.view = arg3;
    }
    
    @Override
    public Object invoke() {
        // The clicked view is cast to Button so the same view that is locked here is handed to
        // ResetPasswordNavCallback.
        Button view = ViewBinder2.castParam(this.view, "doClick", 0, "next", 0, Button.class);
        this.outer.activity.showLoading(null);
        view.setClickable(false);
        this.outer.activity.presenter.verifyResetPasswordSms(this.outer.activity.phoneNo, MessageFormatter.getEditTextString(this.outer.activity.cetSmsCode), new ResetPasswordNavCallback(this.outer.activity, view));
        return null;
    }
}
