/*
 * Launches the WeChat client through the activity's user login controller, but only when
 * checkAgreed returns true; otherwise nothing happens. It returns null in both cases.
 */
package com.prilanor.android.module.fenronia;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class WechatLoginTask extends MethodExecutor {
    WechatLoginListener listener;

    WechatLoginTask(WechatLoginListener listener, String name) {
        super(name);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        FenroNiaLoginActivity activity = listener.activity;
        if (activity.checkAgreed()) {
            activity.getUserLoginController().launchPlatformClient(Platform.Wechat);
        }
        return null;
    }
}
