package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class PurchaseTask extends e {
    public final PurchaseClickListener listener;

    public PurchaseTask(PurchaseClickListener purchaseClickListener, String str) {
        super(str);
        this.listener = purchaseClickListener;
    }

    @Override
    public Object execute() {
        // Forwards with the dialog's current component and always returns null.
        VipForwardHelper.forwardPurchase(this.listener.dialog.getComponent());
        return null;
    }
}
