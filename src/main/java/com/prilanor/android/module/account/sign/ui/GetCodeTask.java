/*
 * Work run when the resend-code action passes its conditions: it shows loading, posts an event and
 * starts a reset-password SMS request for the stored phone number.
 */
package com.prilanor.android.module.account.sign.ui;

import app.account.bind.ResetPwd2VerCodeCallback;

import widget.click.MethodExecutor;

public class GetCodeTask extends MethodExecutor {
    public final ResetPwdGetCodeClickListener outer;
    
    public GetCodeTask(ResetPwdGetCodeClickListener host, String arg2) {
        super(arg2);
        this.outer = host;
    }
    
    @Override
    public Object invoke() {
        this.outer.activity.showLoading(null);
        this.outer.activity.statisticsAPI.postEvent("getVerificationCode_success", null, null);
        // Resend stays unclickable while the request is pending; the count-down's complete
        // callback in the activity is where it is re-enabled in the shown code.
        this.outer.activity.tvSend.setClickable(false);
        this.outer.activity.presenter.sendResetPasswordSms(this.outer.activity.phoneNo, new ResetPwd2VerCodeCallback(this.outer.activity));
        return null;
    }
}
