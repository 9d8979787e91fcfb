/*
 * Wraps the register-password activity's checkLightClick as an ActionCondition, so a ClickAction
 * can consult it before running its task.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class UserRegister2PwdActivity_ViewBinding$ClickListener$LightClickCheck extends ActionCondition {

    public final UserRegister2PwdActivity_ViewBinding$ClickListener listener;
    public final ClickAction action;

    public UserRegister2PwdActivity_ViewBinding$ClickListener$LightClickCheck(
            UserRegister2PwdActivity_ViewBinding$ClickListener listener, String name, ClickAction action) {
        super(name);
        this.listener = listener;
        this.action = action;
    }

    @Override
    public boolean check() {
        // Nothing is cached; each check asks the activity anew and passes along the action it
        // guards.
        return listener.activity.checkLightClick(action);
    }


}
