/*
 * Guard used by the personal-info click: check returns the settings activity's checkLoggedIn
 * result for the stored ClickAction, reading the activity from the ForwardModifyInfoClickListener
 * that created this condition.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CheckLoggedInCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final ForwardModifyInfoClickListener listener;

    CheckLoggedInCondition(ForwardModifyInfoClickListener forwardModifyInfoClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = forwardModifyInfoClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLoggedIn(this.clickAction);
    }
}
