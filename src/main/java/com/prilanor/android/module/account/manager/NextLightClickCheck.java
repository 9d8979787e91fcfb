/*
 * Action condition for the next tap whose result is the activity's light-click check for the given
 * click action, reached through the listener's activity field.
 */
package com.prilanor.android.module.account.manager;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class NextLightClickCheck extends ActionCondition {
    public final NextClickListener listener;
    @SuppressWarnings({"all"})
    public final ClickAction action;
    public NextLightClickCheck(final NextClickListener listener, final String origin, final ClickAction action) {
        super(origin);
        this.listener = listener;
        this.action = action;
    }
    @Override
    public boolean check() {
        return listener.activity.checkLightClick(action);
    }
}
