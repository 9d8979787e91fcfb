/*
 * Condition for clicks on the coin-invalid view: require() passes the stored join point to the
 * dialog held by the listener and returns its checkLightClick answer unchanged.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoinInvalidLightClickCheck extends ClickCondition {
    public final CoinInvalidClickListener listener;
    public final ClickGuard joinPoint;

    public CoinInvalidLightClickCheck(CoinInvalidClickListener coinInvalidClickListener, String name, ClickGuard joinPoint) {
        super(name);
        this.listener = coinInvalidClickListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
