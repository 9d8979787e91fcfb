/*
 * Closes the contact-service dialog for its cancel action. invoke2 takes the dialog from its
 * listener and requires it to be non-null. It then reports a fixed customer-service tracking label
 * and dismisses the dialog, in that order.
 */
package com.selvinor.SelneLio.module.userinfo.widget;

import java.util.Objects;

import app.dialog.BaseDialog;
import app.track.CustomerServiceTracker;
import widget.click.MethodExecutor;

public class CancelCallback extends MethodExecutor {
    public final CancelClickListener listener;

    public CancelCallback(CancelClickListener cancelClickListener, String methodName) {
        super(methodName);
        this.listener = cancelClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke2() {
        BaseDialog baseDialog = this.listener.dialog;
        Objects.requireNonNull(baseDialog);
        CustomerServiceTracker.reportContactCustomerService("联系客服-取消");
        baseDialog.dismiss();
        return null;
    }
}
