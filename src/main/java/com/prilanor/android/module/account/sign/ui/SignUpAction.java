/*
 * Opens UserRegisterActivity after recording the sign-up button. It does not call checkAgreed, so
 * the terms do not gate it.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.module.track.RegisterButton;

import widget.click.MethodExecutor;

public class SignUpAction extends MethodExecutor {
    public final SignUpListener listener;

    public SignUpAction(SignUpListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        activity.trackButton(RegisterButton.SIGNUP);
        // The extra argument is passed as null.
        activity.dispatchActivity(UserRegisterActivity.class, null);
        return null;
    }
}
