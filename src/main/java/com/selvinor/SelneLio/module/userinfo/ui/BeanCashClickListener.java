package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.DebouncedClickListener;

/**
 * The wallet's bean card (the diamonds of received gifts, "豆豆" in the live room): its cash button opens
 * WithDrawCashActivity (received gifts: exchange for coins, withdraw).
 */
public class BeanCashClickListener extends DebouncedClickListener {
    public final WalletActivity activity;

    public BeanCashClickListener(WalletActivity_ViewBinding viewBinding, WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        this.activity.dispatchActivity(WithDrawCashActivity.class, null);
    }
}
