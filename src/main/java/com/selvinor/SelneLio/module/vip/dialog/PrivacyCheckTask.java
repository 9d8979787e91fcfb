/*
 * Click condition tied to a PrivacyClickListener and a guard. require() returns whatever
 * checkLightClick on the listener's dialog reports for that stored guard.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class PrivacyCheckTask extends ClickCondition {
    public final ClickGuard guard;
    public final PrivacyClickListener listener;

    /**
     * The name is passed to the ClickCondition superclass, and the guard is kept for require().
     */
    public PrivacyCheckTask(PrivacyClickListener privacyClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = privacyClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
