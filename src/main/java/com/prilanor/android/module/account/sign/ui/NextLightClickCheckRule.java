/*
 * Wraps the verify activity's checkLightClick as a named ActionCondition for clicks handled by
 * SetPwdNextClickListener, and reaches the activity through that listener.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class NextLightClickCheckRule extends ActionCondition {
    protected final SetPwdNextClickListener listener;
    protected final ClickAction action;

    protected NextLightClickCheckRule(SetPwdNextClickListener listener, String ruleName, ClickAction action) {
        super(ruleName);
        this.listener = listener;
        this.action = action;
    }

    /**
     * The result is whatever checkLightClick returns for the shared ClickAction. This rule adds no
     * logic of its own.
     */
    @Override
    public boolean check() {
        SetPasswordVerifyActivity activity = listener.activity;
        ClickAction clickAction = action;
        return activity.checkLightClick(clickAction);
    }
}
