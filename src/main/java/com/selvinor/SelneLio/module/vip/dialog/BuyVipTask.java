/*
 * Click action for the VIP card. It reads the listener's dialog as a BaseCoinDialog and passes its
 * vipGoods to the purchase helper.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

public class BuyVipTask extends ClickAction {
    public final BuyVipClickListener listener;

    public BuyVipTask(BuyVipClickListener buyVipClickListener, String methodName) {
        super(methodName);
        this.listener = buyVipClickListener;
    }

    @Override
    public Object execute() {
        BaseCoinDialog baseCoinDialog = this.listener.dialog;
        // With no vipGoods set, no purchase starts, and execute still returns null.
        if (baseCoinDialog.vipGoods != null) {
            baseCoinDialog.getPurchaseHelper().purchase(baseCoinDialog.vipGoods);
        }
        return null;
    }
}
