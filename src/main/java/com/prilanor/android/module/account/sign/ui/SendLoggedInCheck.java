/*
 * Wraps the activity's logged-in check as a ClickGuard condition for the resend view, reaching the
 * activity through the listener that created it.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

/**
 * Condition whose check() returns the activity's checkLoggedIn result for the resend-view action.
 */
public class SendLoggedInCheck extends ActionCondition {

    public final SendSmsClickListener owner;
    public final ClickGuard action;

    /**
     * The name goes to the superclass; failAction is kept for check() to pass on.
     */
    public SendLoggedInCheck(SendSmsClickListener owner, String action, ClickGuard failAction) {
        super(action);
        this.owner = owner;
        this.action = failAction;
    }

    @Override
    public boolean check() {
        return this.owner.activity.checkLoggedIn(action);
    }
}
