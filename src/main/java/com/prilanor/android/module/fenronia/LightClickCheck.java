/*
 * Condition for the one-key login action that passes only when the activity's checkLightClick
 * accepts the action it guards.
 */
package com.prilanor.android.module.fenronia;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class LightClickCheck extends ActionCondition {
    private ClickAction action;
    OneKeyLoginListener listener;

    LightClickCheck(OneKeyLoginListener listener, String name, ClickAction action) {
        super(name);
        this.listener = listener;
        this.action = action;
    }
    @Override
    public boolean check() {
        // Reaches the activity through the listener, so the listener's activity field must already
        // be set.
        return listener.activity.checkLightClick(action);
    }
}
