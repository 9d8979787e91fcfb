package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.c_2;

/**
 * Condition whose a() returns the activity's checkNetwork result for the complete-button action.
 */
public class CompleteNetworkCheck extends c_2 {

    public final CompleteClickListener owner;
    public final ClickGuard action;

    public CompleteNetworkCheck(CompleteClickListener owner, String action, ClickGuard failAction) {
        super(action);
        this.owner = owner;
        this.action = failAction;
    }

    @Override
    public boolean a() {
        return this.owner.activity.checkNetwork(action);
    }
}
