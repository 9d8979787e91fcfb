/*
 * Action condition for the next tap that returns the activity's network check result for the click
 * action it guards, via the listener's activity.
 */
package com.prilanor.android.module.account.manager;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class NextNetworkCheck extends ActionCondition {
    public final NextClickListener listener;
    @SuppressWarnings({"all"})
    public final ClickAction action;
    public NextNetworkCheck(final NextClickListener listener, final String origin, final ClickAction action) {
        super(origin);
        this.listener = listener;
        this.action = action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkNetwork(action);
    }
}
