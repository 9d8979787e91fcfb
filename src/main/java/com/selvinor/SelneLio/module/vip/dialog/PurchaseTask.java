/*
 * Action the purchase listener's guard runs under the name forwardPurchase: it gives the dialog's
 * component to VipForwardHelper.forwardPurchase and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class PurchaseTask extends ClickAction {
    public final FullScreenVipPurchaseClickListener listener;

    public PurchaseTask(FullScreenVipPurchaseClickListener purchaseClickListener, String methodName) {
        super(methodName);
        this.listener = purchaseClickListener;
    }

    @Override
    public Object execute() {
        VipForwardHelper.forwardPurchase(this.listener.dialog.getComponent());
        return null;
    }
}
