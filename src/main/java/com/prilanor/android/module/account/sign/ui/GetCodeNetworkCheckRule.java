/*
 * Wraps the verify activity's checkNetwork as a named ActionCondition for clicks handled by
 * SetPwdGetCodeClickListener, and reaches the activity through that listener.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class GetCodeNetworkCheckRule extends ActionCondition {
    protected final SetPwdGetCodeClickListener listener;
    protected final ClickAction action;

    protected GetCodeNetworkCheckRule(SetPwdGetCodeClickListener listener, String ruleName, ClickAction action) {
        super(ruleName);
        this.listener = listener;
        this.action = action;
    }

    /**
     * The result is whatever checkNetwork returns for the shared ClickAction. This rule adds no
     * logic of its own.
     */
    @Override
    public boolean check() {
        SetPasswordVerifyActivity activity = listener.activity;
        ClickAction clickAction = action;
        return activity.checkNetwork(clickAction);
    }
}
