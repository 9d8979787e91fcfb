/*
 * Action condition for the send-code tap whose result is whatever the activity's network check
 * reports for the given click action, reached through the listener's activity field.
 */
package com.prilanor.android.module.account.manager;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class GetCodeNetworkCheck extends ActionCondition {
    public final GetCodeClickListener listener;
    @SuppressWarnings({"all"})
    public final ClickAction action;
    public GetCodeNetworkCheck(final GetCodeClickListener listener, final String origin, final ClickAction action) {
        super(origin);
        this.listener = listener;
        this.action = action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkNetwork(action);
    }
}
