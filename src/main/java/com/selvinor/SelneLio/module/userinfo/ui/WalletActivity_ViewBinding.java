package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class WalletActivity_ViewBinding implements Unbinder {
    @UiThread
    public WalletActivity_ViewBinding(WalletActivity walletActivity, View view) {
        // The recharge button opens the recharge screen, the bean card's cash button the received
        // gifts page; each listener keeps the wallet activity.
        ViewBinder2.findRequiredView(view, R.id.tvCoinRecharge, "method 'forWardCoinRecharge'").setOnClickListener(new CoinRechargeClickListener(this, walletActivity));
        ViewBinder2.findRequiredView(view, R.id.tvBeanCash, "method 'forWardBeanCash'").setOnClickListener(new BeanCashClickListener(this, walletActivity));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
