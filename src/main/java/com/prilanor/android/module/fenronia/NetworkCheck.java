/*
 * Condition for the one-key login action that hands the action it guards to the activity's
 * checkNetwork and returns that result.
 */
package com.prilanor.android.module.fenronia;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class NetworkCheck extends ActionCondition {
    private ClickAction action;
    OneKeyLoginListener listener;

    NetworkCheck(OneKeyLoginListener listener, String name, ClickAction action) {
        super(name);
        this.listener = listener;
        this.action = action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkNetwork(action);
    }
}
