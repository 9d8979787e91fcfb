/*
 * The single condition in PurchaseClickListener's guard. require() delegates to the dialog's
 * checkLightClick with the guard that this condition was built with.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class PurchaseCheckTask extends ClickCondition {
    public final ClickGuard guard;
    public final PurchaseClickListener listener;

    /**
     * PurchaseClickListener builds this object after creating the guard and stores it in
     * conditions[0].
     */
    public PurchaseCheckTask(PurchaseClickListener purchaseClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = purchaseClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
