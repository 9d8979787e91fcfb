/*
 * Runs when the bound cancel action fires: invoke2 calls dismiss on the listener's share field and
 * returns null.
 */
package com.prilanor.android.module.webview.widget;

import widget.click.MethodExecutor;

public class CancelCallback extends MethodExecutor {
    public final ShareCancelClickListener listener;

    public CancelCallback(ShareCancelClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        listener.share.dismiss();
        return null;
    }
}
