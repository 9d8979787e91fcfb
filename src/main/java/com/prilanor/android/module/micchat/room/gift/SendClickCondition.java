/*
 * Gate for the send click: require() passes the guard that owns it to the gift dialog's
 * checkLightClick and returns that answer as the condition's result.
 */
package com.prilanor.android.module.micchat.room.gift;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SendClickCondition extends ClickCondition {
    public final SendClickListener listener;
    public final ClickGuard guard;

    public SendClickCondition(SendClickListener listener, String name, ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
