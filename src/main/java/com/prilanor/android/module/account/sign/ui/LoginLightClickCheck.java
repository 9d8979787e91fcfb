/*
 * A login-button condition that defers to the activity's light-click check, passing along the
 * ClickAction it guards.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class LoginLightClickCheck extends ActionCondition {
    
    public final LoginClickListener owner;
    public final ClickAction action;
    
    public LoginLightClickCheck(LoginClickListener owner, String tag, ClickAction action) {
        super(tag);
        this.owner = owner;
        this.action = action;
    }
    
    @Override
    public boolean check() {
        // The result is exactly what checkLightClick returns for this action; no extra logic is
        // applied here.
        return owner.activity.checkLightClick(action);
    }
}
