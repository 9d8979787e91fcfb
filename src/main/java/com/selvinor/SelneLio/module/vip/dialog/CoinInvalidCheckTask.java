/*
 * Click condition for the invalid-coin link. require() forwards its stored guard to the
 * checkLightClick of the CoinInvalidClickListener's dialog and returns that result unchanged.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinInvalidCheckTask extends ClickCondition {
    public final ClickGuard guard;
    public final CoinInvalidClickListener listener;

    /**
     * Both references are final, so a condition is tied to exactly one listener and guard.
     */
    public CoinInvalidCheckTask(CoinInvalidClickListener coinInvalidClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = coinInvalidClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
