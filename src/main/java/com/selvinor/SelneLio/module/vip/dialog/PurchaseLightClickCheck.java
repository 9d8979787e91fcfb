package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.b;
import i0.b.c;

/**
 * require returns the dialog's checkLightClick result for the purchase click's join point.
 */
public class PurchaseLightClickCheck extends c {
    public final PurchaseClickListener listener;
    public final b joinPoint;

    public PurchaseLightClickCheck(PurchaseClickListener purchaseClickListener, String str, b joinPoint) {
        super(str);
        this.listener = purchaseClickListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
