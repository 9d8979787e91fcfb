/*
 * Handles the Alipay choice in the payment-method dialog. It dismisses the dialog first, then
 * passes the dialog's order to the callback, which must be a PaymentFlow or the cast fails.
 */
package com.prilanor.android.module.pay;

import widget.click.MethodExecutor;

import app.pay.checkout.PaymentFlow;

public class AliPayAction extends MethodExecutor {
    
    public final AliPayClickListener listener;
    
    public AliPayAction(AliPayClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke() {
        DialogPayMethod ctx = listener.method;
        ctx.dismiss();
        ((PaymentFlow) ctx.callback).payWithAlipay(ctx.order);
        return null;
    }
    
}
