/*
 * Light-click condition for the coin pay action, held in slot 1. check() returns the dialog's
 * checkLightClick verdict on the stored ClickAction, read through the listener's dialog field.
 */
package com.selvinor.SelneLio.module.vip.helper;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class PayCoinLightClickCheck extends ActionCondition {
    public final PayCoinClickListener listener;
    public final ClickAction clickAction;

    public PayCoinLightClickCheck(PayCoinClickListener payCoinClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = payCoinClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.dialog.checkLightClick(this.clickAction);
    }
}
