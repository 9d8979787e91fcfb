/*
 * Condition for the coin tips click. check() returns the answer of the pay dialog's
 * checkLightClick, called with the same ClickAction that holds this guard.
 */
package com.prilanor.android.module.pay;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CoinTipsLightGuard extends ActionCondition {
    
    public final CoinTipsClickListener listener;
    
    /**
     * This is the action that owns this guard, kept so check() can hand it to the dialog.
     */
    public final ClickAction click;
    
    public CoinTipsLightGuard(CoinTipsClickListener action, String actionName, ClickAction click) {
        super(actionName);
        listener = action;
        this.click = click;
    }
    
    @Override
    public boolean check() {
        TplPayDialog ctx = listener.dialog;
        return ctx.checkLightClick(click);
    }
    
}
