/*
 * Starts WeChat sign-in. Only when checkAgreed returns true does it track the WeChat button and
 * have the login controller launch the Platform.Wechat client.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.module.track.RegisterButton;
import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class WechatAction extends MethodExecutor {
    public final WechatListener listener;

    public WechatAction(WechatListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        LoginByPwActivity activity = listener.activity;
        // When the terms are not agreed, nothing is tracked or launched, and invoke just returns
        // null.
        if (activity.checkAgreed()) {
            activity.trackButton(RegisterButton.WECHAT);
            activity.getUserLoginController().launchPlatformClient(Platform.Wechat);
        }
        return null;
    }
}
