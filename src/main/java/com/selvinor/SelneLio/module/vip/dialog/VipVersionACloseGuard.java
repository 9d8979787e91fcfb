/*
 * Condition attached to the close click's ClickGuard. require() answers by passing that guard to
 * the dialog's checkLightClick and returning its result.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class VipVersionACloseGuard extends ClickCondition {
    public final VipVersionACloseClickListener listener;
    public final ClickGuard guard;

    public VipVersionACloseGuard(
            VipVersionACloseClickListener listener,
            String name,
            ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // The stored guard is the same one whose conditions array holds this object.
        return listener.dialog.checkLightClick(guard);
    }
}
