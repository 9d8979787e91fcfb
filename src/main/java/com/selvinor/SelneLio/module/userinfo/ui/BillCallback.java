/*
 * Opens the user bill screen when the bill action runs. invoke2 takes the recharge activity from
 * its listener, requires it to be non-null, dispatches UserBillActivity with a null second
 * argument, and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import com.prilanor.android.app.core.ViewComponent;

import widget.click.MethodExecutor;

import java.util.Objects;

public class BillCallback extends MethodExecutor {
    public final BillClickListener listener;

    public BillCallback(BillClickListener billClickListener, String methodName) {
        super(methodName);
        this.listener = billClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke2() {
        ViewComponent component = this.listener.activity;
        Objects.requireNonNull(component);
        component.dispatchActivity(UserBillActivity.class, null);
        return null;
    }
}
