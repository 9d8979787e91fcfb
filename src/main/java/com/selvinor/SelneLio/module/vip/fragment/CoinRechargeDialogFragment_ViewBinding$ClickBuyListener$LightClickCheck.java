/*
 * Supplies the one condition that guards a coin buy click by passing the guarded action to the
 * fragment's checkLightClick; the boolean it returns decides whether that action may go on to its
 * task.
 */
package com.selvinor.SelneLio.module.vip.fragment;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CoinRechargeDialogFragment_ViewBinding$ClickBuyListener$LightClickCheck extends ActionCondition {
    public final CoinRechargeDialogFragment_ViewBinding$ClickBuyListener listener;
    public final ClickAction action;

    public CoinRechargeDialogFragment_ViewBinding$ClickBuyListener$LightClickCheck(CoinRechargeDialogFragment_ViewBinding$ClickBuyListener listener, String name, ClickAction action) {
        super(name);
        this.listener = listener;
        this.action = action;
    }

    @Override
    public boolean check() {
        return listener.fragment.checkLightClick(action);
    }
}
