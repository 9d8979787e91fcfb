/*
 * Runs the coin buy step once a debounced buy click passes its condition: it reads the coin
 * adapter's item at selectedPosition, casts it to MCoinGood and hands it to the fragment's
 * coinCallback.
 */
package com.selvinor.SelneLio.module.vip.fragment;

import com.selvinor.SelneLio.model.MCoinGood;

import widget.click.MethodExecutor;

public class CoinRechargeDialogFragment_ViewBinding$ClickBuyListener$ClickBuyTask extends MethodExecutor {
    public final CoinRechargeDialogFragment_ViewBinding$ClickBuyListener listener;

    public CoinRechargeDialogFragment_ViewBinding$ClickBuyListener$ClickBuyTask(CoinRechargeDialogFragment_ViewBinding$ClickBuyListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        CoinRechargeDialogFragment fragment = listener.fragment;
        MCoinGood coin = (MCoinGood)fragment.getCoinAdapter().getItem(fragment.getCoinAdapter().selectedPosition);
        // A null item or an unset callback makes the click do nothing, and the task returns null
        // either way.
        if (coin != null && fragment.coinCallback != null) {
            fragment.coinCallback.onComplete(coin);
        }

        return null;
    }
}
