/*
 * Condition that gates a skip tap: check() passes the tap's ClickAction to the activity's
 * checkLightClick, reached through the listener that built this condition, and returns its answer.
 */
package com.selvinor.SelneLio.splash;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class LightClickCheckTask extends ActionCondition {
    public final SkipClickListener listener;
    public final ClickAction clickAction;


    public LightClickCheckTask(SkipClickListener listener, String s, final ClickAction clickAction) {
        super(s);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkLightClick(clickAction);
    }
}
