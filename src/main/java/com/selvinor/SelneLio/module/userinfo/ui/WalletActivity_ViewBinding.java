package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class WalletActivity_ViewBinding implements Unbinder {
    @UiThread
    public WalletActivity_ViewBinding(WalletActivity walletActivity, View view) {
        // Only the recharge button is wired, and its listener keeps the wallet activity to open
        // the recharge screen.
        ViewBinder2.findRequiredView(view, R.id.tvCoinRecharge, "method 'forWardCoinRecharge'").setOnClickListener(new CoinRechargeClickListener(this, walletActivity));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
