/*
 * Wraps the activity's network check as a ClickGuard condition for the complete button, reaching
 * the activity through the listener that created it.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

/**
 * Condition whose check() returns the activity's checkNetwork result for the complete-button action.
 */
public class CompleteNetworkCheck extends ActionCondition {

    public final CompleteClickListener owner;
    public final ClickGuard action;

    /**
     * The name goes to the superclass; failAction is kept for check() to pass on.
     */
    public CompleteNetworkCheck(CompleteClickListener owner, String action, ClickGuard failAction) {
        super(action);
        this.owner = owner;
        this.action = failAction;
    }

    @Override
    public boolean check() {
        return this.owner.activity.checkNetwork(action);
    }
}
