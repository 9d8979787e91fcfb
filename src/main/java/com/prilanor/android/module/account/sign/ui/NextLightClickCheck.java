/*
 * Click-action condition for the verify-code next button: check() goes through the host listener
 * and returns the activity's checkLightClick verdict for the stored action.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class NextLightClickCheck extends ActionCondition {
    public final ClickAction action;
    public final ResetPwdNextClickListener outer;
    
    public NextLightClickCheck(ResetPwdNextClickListener host, String arg2, ClickAction arg3) {
        super(arg2);
        this.outer = host;
        this.action = arg3;
    }
    
    @Override
    public boolean check() {
        return this.outer.activity.checkLightClick(this.action);
    }
}
