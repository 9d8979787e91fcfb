/*
 * Wraps SetPasswordVerifyActivity.checkInput as a named ActionCondition for clicks handled by
 * SetPwdGetCodeClickListener, and reaches the activity through that listener.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class GetCodeInputCheckRule extends ActionCondition {
    protected final SetPwdGetCodeClickListener listener;
    protected final ClickAction action;

    protected GetCodeInputCheckRule(SetPwdGetCodeClickListener listener, String ruleName, ClickAction action) {
        super(ruleName);
        this.listener = listener;
        this.action = action;
    }

    /**
     * Passes the shared ClickAction to the activity, so a phone number that fails PhoneValidator
     * makes this condition false and shows a toast.
     */
    @Override
    public boolean check() {
        SetPasswordVerifyActivity activity = listener.activity;
        ClickAction clickAction = action;
        return activity.checkInput(clickAction);
    }
}
