/*
 * Light-click condition for the coin tips action. check() returns the dialog's checkLightClick
 * result for the same ClickAction it guards, reaching the dialog through the listener's dialog
 * field.
 */
package com.selvinor.SelneLio.module.vip.helper;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CoinTipsLightClickCheck extends ActionCondition {
    public final CoinTipsClickListener listener;
    public final ClickAction clickAction;

    public CoinTipsLightClickCheck(CoinTipsClickListener coinTipsClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = coinTipsClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.dialog.checkLightClick(this.clickAction);
    }
}
