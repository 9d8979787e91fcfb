/*
 * Attaches click listeners to three controls of the payment-method dialog: the WeChat row, the
 * Alipay row and the close icon. Each listener holds the same dialog. No fields are bound here.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewBinder2;

public final class DialogPayMethod_ViewBinding implements Unbinder {
    @UiThread
    public DialogPayMethod_ViewBinding(DialogPayMethod target, View source) {
        ViewBinder2.findRequiredView(source, R.id.rl_wxpay, "method 'wxpay'").setOnClickListener(new WxPayClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.rl_alipay, "method 'aliPay'").setOnClickListener(new AliPayClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.iv_closed, "method 'closeDialog'").setOnClickListener(new CloseDialogClickListener(this, target));
    }
}
