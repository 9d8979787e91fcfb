/*
 * Fills the one condition slot of the purchase listener's guard; require() asks the listener's
 * dialog to checkLightClick the join point this condition was created with and returns that
 * answer.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class PurchaseLightClickCheck extends ClickCondition {
    public final FullScreenVipPurchaseClickListener listener;
    public final ClickGuard joinPoint;

    public PurchaseLightClickCheck(FullScreenVipPurchaseClickListener purchaseClickListener, String name, ClickGuard joinPoint) {
        super(name);
        this.listener = purchaseClickListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
