/*
 * Acts as the one click condition that BuyVipClickListener puts in its ClickGuard. require() asks
 * the listener's dialog to run checkLightClick on that same guard.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class BuyVipCheckTask extends ClickCondition {
    public final ClickGuard guard;
    public final BuyVipClickListener listener;

    /**
     * The guard is built before this condition exists, so it is passed in here and stored.
     */
    public BuyVipCheckTask(BuyVipClickListener buyVipClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = buyVipClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
