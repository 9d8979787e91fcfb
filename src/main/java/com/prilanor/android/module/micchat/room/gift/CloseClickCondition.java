/*
 * Gate for the ranking dialog's close click: require() hands the guard that owns it to that
 * dialog's checkLightClick and returns that answer as the condition's result.
 */
package com.prilanor.android.module.micchat.room.gift;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseClickCondition extends ClickCondition {
    public final CloseClickListener listener;
    public final ClickGuard guard;

    public CloseClickCondition(CloseClickListener listener, String name, ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
