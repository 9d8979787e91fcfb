/*
 * Wires the recharge screen's clicks. The constructor finds the tvBack and ivBill views under the
 * given root and gives each one a listener that holds the activity. Each lookup passes a label
 * naming the target method. unbind does nothing, so the listeners stay attached.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class VipCoinRechargeActivity_ViewBinding implements Unbinder {
    @UiThread
    public VipCoinRechargeActivity_ViewBinding(VipCoinRechargeActivity vipCoinRechargeActivity, View view) {
        ViewBinder2.findRequiredView(view, R.id.tvBack, "method 'onClickBack'").setOnClickListener(new BackClickListener(this, vipCoinRechargeActivity));
        ViewBinder2.findRequiredView(view, R.id.ivBill, "method 'onClickBill'").setOnClickListener(new BillClickListener(this, vipCoinRechargeActivity));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
