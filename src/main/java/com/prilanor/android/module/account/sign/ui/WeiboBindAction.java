/*
 * Serves as the Sina step of BindWeiboClickListener's ClickAction: invoke2 calls the activity's
 * bindWeiBo and returns null.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class WeiboBindAction extends MethodExecutor {
    public final BindWeiboClickListener listener;

    public WeiboBindAction(BindWeiboClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        listener.activity.bindWeiBo();
        return null;
    }
}
