/*
 * Gate for the recharge click: require() passes the guard that owns this condition to the gift
 * dialog's checkLightClick and returns that answer as the condition's result.
 */
package com.prilanor.android.module.micchat.room.gift;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ChargeClickCondition extends ClickCondition {
    public final ChargeClickListener listener;
    public final ClickGuard guard;

    public ChargeClickCondition(ChargeClickListener listener, String name, ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
