/*
 * Condition for the check-update ClickAction that returns the activity's checkNetwork verdict for
 * that action. It reaches the activity through the listener that built it.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CheckUpdateNetworkCheck extends ActionCondition {
    public final ClickAction action;
    public final CheckUpdateClickListener listener;

    public CheckUpdateNetworkCheck(CheckUpdateClickListener listener, String method, ClickAction action) {
        super(method);
        this.listener = listener;
        this.action = action;
    }

    @Override // widget.click.ActionCondition
    public boolean check() {
        return this.listener.activity.checkNetwork(this.action);
    }
}
