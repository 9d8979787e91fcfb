/*
 * Condition of the cancel click guard. require passes the guard it was built with to the
 * activity's checkLightClick and returns that answer unchanged.
 */
package com.selvinor.SelneLio.module.discover.ui;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CancelLightClickRequirement extends ClickCondition {
    public final ClickGuard guard;
    public final CancelClickListener listener;

    public CancelLightClickRequirement(CancelClickListener cancelClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = cancelClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkLightClick(this.guard);
    }
}
