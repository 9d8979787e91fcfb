/*
 * Opens the recharge screen from the wallet. invoke2 builds an explicit Intent for
 * VipCoinRechargeActivity from the component's app context. It puts PaymentFrom.TYPE_COIN_MINE
 * under KEY_INTENT_FROM and the integer 1 under "position", then dispatches the intent through the
 * wallet activity.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.content.Intent;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.PaymentFrom;

import widget.click.MethodExecutor;

import java.util.Objects;

public class CoinRechargeCallback extends MethodExecutor {
    public final CoinRechargeClickListener listener;

    public CoinRechargeCallback(CoinRechargeClickListener coinRechargeClickListener, String methodName) {
        super(methodName);
        this.listener = coinRechargeClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke2() {
        ViewComponent component = this.listener.activity;
        Objects.requireNonNull(component);
        PaymentFrom from = PaymentFrom.TYPE_COIN_MINE;
        Intent intent = new Intent(component.getAppContext(), VipCoinRechargeActivity.class);
        intent.putExtra("KEY_INTENT_FROM", from);
        intent.putExtra("position", 1);
        component.dispatchActivity(intent, null);
        return null;
    }
}
