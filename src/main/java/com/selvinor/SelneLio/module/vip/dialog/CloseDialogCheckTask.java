/*
 * Click condition that holds a guard and its CloseDialogClickListener. require() passes only when
 * the listener's dialog accepts that guard in checkLightClick.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseDialogCheckTask extends ClickCondition {
    public final ClickGuard guard;
    public final CloseDialogClickListener listener;

    /**
     * The guard is stored so that require() can hand the same instance back to the dialog.
     */
    public CloseDialogCheckTask(CloseDialogClickListener closeDialogClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = closeDialogClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
