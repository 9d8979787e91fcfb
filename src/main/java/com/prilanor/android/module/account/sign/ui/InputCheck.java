/*
 * A click condition for the get-code flow that defers to the activity's input check for the action
 * it guards.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class InputCheck extends ActionCondition {
    
    public final LoginSmsGetCodeClickListener owner;
    public final ClickAction action;
    
    public InputCheck(LoginSmsGetCodeClickListener owner, String tag, ClickAction action) {
        super(tag);
        this.owner = owner;
        this.action = action;
    }
    
    @Override
    public boolean check() {
        // Reaches the activity through the owning listener and returns its checkInput verdict for
        // this action unchanged.
        return owner.activity.checkInput(action);
    }
}
