/*
 * Starts QQ sign-in from the password login screen. Only when checkAgreed returns true does it
 * record the QQ button and ask the login controller to launch the QQ platform client.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.module.track.RegisterButton;
import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class QqAction extends MethodExecutor {
    public final QqListener listener;

    public QqAction(QqListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        // Without agreement, nothing is tracked or launched, and null is returned as usual.
        if (activity.checkAgreed()) {
            activity.trackButton(RegisterButton.QQ);
            activity.getUserLoginController().launchPlatformClient(Platform.QQ);
        }
        return null;
    }
}
