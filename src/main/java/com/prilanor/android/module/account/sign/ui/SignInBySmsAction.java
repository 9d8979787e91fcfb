/*
 * Switches to SMS code login. It records the captcha button and carries whatever is typed in the
 * phone field over as the "id" extra. Unlike the social login actions, it does not call
 * checkAgreed first.
 */
package com.prilanor.android.module.account.sign.ui;

import android.content.Intent;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.track.RegisterButton;
import com.prilanor.android.text.ClearableEditText;

import widget.click.MethodExecutor;

public class SignInBySmsAction extends MethodExecutor {
    public final SignInBySmsListener listener;

    public SignInBySmsAction(SignInBySmsListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        activity.trackButton(RegisterButton.CAPTCHA);
        String phone = ((ClearableEditText) activity.findViewById(R.id.cetPhone)).getText();
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginBySmsActivity already sits in the task, the
        // activities above it are closed instead of a new copy being stacked on top.
        activity.dispatchActivity(new Intent(activity, LoginBySmsActivity.class).putExtra("id", phone).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                null);
        return null;
    }
}
