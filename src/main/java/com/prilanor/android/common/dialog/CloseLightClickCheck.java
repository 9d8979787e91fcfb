/*
 * Condition for the close-icon click. require() passes the guard that owns this condition to the
 * dialog's checkLightClick, so the dialog decides whether the click goes on.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseLightClickCheck extends ClickCondition {
    public final ClickGuard guard;
    public final GiftsRuleCloseClickListener listener;

    public CloseLightClickCheck(GiftsRuleCloseClickListener cls, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = cls;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
