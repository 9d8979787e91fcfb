package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

import app.common.base.module.vip.forward.VipPageForwarder;

public class PurchaseTask extends e {
    public final PurchaseClickListener listener;

    public PurchaseTask(PurchaseClickListener purchaseClickListener, String str) {
        super(str);
        this.listener = purchaseClickListener;
    }

    @Override
    public Object execute() {
        // Forwards with the dialog's current component and always returns null.
        VipPageForwarder.forwardPurchase(this.listener.dialog.getComponent());
        return null;
    }
}
