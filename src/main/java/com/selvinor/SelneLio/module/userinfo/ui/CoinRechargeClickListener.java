/*
 * Handles taps on the wallet's recharge view by running a CoinRechargeCallback inline instead of
 * through a ClickAction. The condition array is empty, so the guarded block reaches the callback
 * on every tap, and performed ends true.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class CoinRechargeClickListener extends DebouncedClickListener {
    public final WalletActivity activity;

    public CoinRechargeClickListener(WalletActivity_ViewBinding viewBinding, WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        boolean performed = false;
        final ActionCondition[] conditions = new ActionCondition[0];
        final MethodExecutor coinRechargeCallback = new CoinRechargeCallback(this, "forWardCoinRecharge");
        Objects.requireNonNull(this.activity);
        // Runs the callback once, only if every condition passes
        checks:
        {
            // With zero conditions this test is false, so nothing can break out of the labelled
            // block and skip the callback.
            if (conditions.length > 0) {
                for (ActionCondition condition : conditions) {
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }
            // invoked and result are fields of the executor. A new executor is made on each tap,
            // so this guard only stops a second run of that same object.
            if (!coinRechargeCallback.invoked) {
                coinRechargeCallback.invoked = true;
                coinRechargeCallback.result = coinRechargeCallback.invoke2();
            }
            // Reached only when no condition failed. A break out of checks leaves performed false.
            performed = true;
        }
        if (performed) {
            Objects.requireNonNull(this.activity);
        }
    }
}
