/*
 * Serves as the WeChat step of BindWeChatClickListener's ClickAction: invoke2 calls the activity's
 * bindWeChat and returns null.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class WeChatBindAction extends MethodExecutor {
    public final BindWeChatClickListener listener;

    public WeChatBindAction(BindWeChatClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        listener.activity.bindWeChat();
        return null;
    }
}
