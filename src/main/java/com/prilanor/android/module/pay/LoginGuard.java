/*
 * Login condition for the pay button click. check() returns the answer of the pay dialog's
 * checkLoggedIn, called with the ClickAction that holds this guard.
 */
package com.prilanor.android.module.pay;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class LoginGuard extends ActionCondition {
    
    public final PayClickListener listener;
    
    public final ClickAction click;
    
    public LoginGuard(PayClickListener action, String actionName, ClickAction click) {
        super(actionName);
        listener = action;
        this.click = click;
    }
    
    @Override
    public boolean check() {
        TplPayDialog ctx = listener.dialog;
        return ctx.checkLoggedIn(click);
    }
    
}
