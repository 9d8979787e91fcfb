/*
 * Starts Sina sign-in. Only when checkAgreed returns true does it track the Sina button and have
 * the login controller launch the Platform.Sina client.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.module.track.RegisterButton;
import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class SinaAction extends MethodExecutor {
    public final SinaListener listener;

    public SinaAction(SinaListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        // A false result skips both tracking and launch, and invoke still returns null.
        if (activity.checkAgreed()) {
            activity.trackButton(RegisterButton.SINA);
            activity.getUserLoginController().launchPlatformClient(Platform.Sina);
        }
        return null;
    }
}
