/*
 * Supplies the single condition a buy click's guard evaluates, answering it by asking the
 * listener's dialog to checkLightClick the same join point the condition was built for.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class BuyLightClickCheck extends ClickCondition {
    public final BuyClickListener listener;
    public final ClickGuard joinPoint;

    public BuyLightClickCheck(BuyClickListener buyClickListener, String name, ClickGuard joinPoint) {
        super(name);
        this.listener = buyClickListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
