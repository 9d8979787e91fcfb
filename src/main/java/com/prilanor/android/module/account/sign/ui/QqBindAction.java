/*
 * Serves as the QQ step of BindQqClickListener's ClickAction: invoke2 calls the activity's bindQQ
 * and returns null.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class QqBindAction extends MethodExecutor {
    public final BindQqClickListener listener;

    public QqBindAction(BindQqClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        listener.activity.bindQQ();
        return null;
    }
}
