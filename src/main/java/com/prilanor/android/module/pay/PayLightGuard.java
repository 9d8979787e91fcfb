/*
 * Light-click condition for the pay button. check() returns the answer of the pay dialog's
 * checkLightClick, called with the same ClickAction that holds this guard.
 */
package com.prilanor.android.module.pay;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class PayLightGuard extends ActionCondition {
    
    public final PayClickListener listener;
    
    public final ClickAction click;
    
    public PayLightGuard(PayClickListener action, String actionName, ClickAction click) {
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
