/*
 * The guarded action behind tvPurchase. When run, it passes the dialog's component to
 * VipForwardHelper.forwardPurchase.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class PurchaseForwardTask extends ClickAction {
    public final PurchaseClickListener listener;

    public PurchaseForwardTask(PurchaseClickListener purchaseClickListener, String methodName) {
        super(methodName);
        this.listener = purchaseClickListener;
    }

    @Override
    public Object execute() {
        // The dialog is reached through the final listener field, and the action returns null.
        VipForwardHelper.forwardPurchase(this.listener.dialog.getComponent());
        return null;
    }
}
