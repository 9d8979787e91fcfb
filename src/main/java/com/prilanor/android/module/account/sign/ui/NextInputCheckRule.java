/*
 * Wraps SetPasswordVerifyActivity.checkInput as a named ActionCondition for clicks handled by
 * SetPwdNextClickListener, and reaches the activity through that listener.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class NextInputCheckRule extends ActionCondition {
    protected final SetPwdNextClickListener listener;
    protected final ClickAction action;

    protected NextInputCheckRule(SetPwdNextClickListener listener, String ruleName, ClickAction action) {
        super(ruleName);
        this.listener = listener;
        this.action = action;
    }

    /**
     * Fails, with a toast from the activity, when the phone field does not pass PhoneValidator.
     * The SMS code is not checked here.
     */
    @Override
    public boolean check() {
        SetPasswordVerifyActivity activity = listener.activity;
        ClickAction clickAction = action;
        return activity.checkInput(clickAction);
    }
}
