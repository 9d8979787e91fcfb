/*
 * Condition of the send click guard. require hands the guard it was built with to the activity's
 * checkLightClick and returns that result unchanged.
 */
package com.selvinor.SelneLio.module.discover.ui;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SendLightClickRequirement extends ClickCondition {
    public final ClickGuard guard;
    public final SendClickListener listener;

    public SendLightClickRequirement(SendClickListener sendClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = sendClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkLightClick(this.guard);
    }
}
