/*
 * Wraps SetPasswordActivity.checkLightClick as a named ActionCondition for submit clicks, and
 * reaches the activity through SubmitClickListener.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class SubmitLightClickCheckRule extends ActionCondition {
    protected final SubmitClickListener listener;
    protected final ClickAction action;

    protected SubmitLightClickCheckRule(SubmitClickListener listener, String ruleName, ClickAction action) {
        super(ruleName);
        this.listener = listener;
        this.action = action;
    }

    /**
     * The result is whatever the activity's checkLightClick returns for the shared ClickAction.
     */
    @Override
    public boolean check() {
        SetPasswordActivity activity = listener.activity;
        ClickAction clickAction = action;
        return activity.checkLightClick(clickAction);
    }
}
