/*
 * Click condition that HelpClickListener places first in its guard's conditions. require() asks
 * the dialog, through the listener, whether checkLightClick allows this guard.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class HelpCheckTask extends ClickCondition {
    public final ClickGuard guard;
    public final HelpClickListener listener;

    /**
     * Created after the guard, because it needs the guard reference.
     */
    public HelpCheckTask(HelpClickListener helpClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = helpClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
