/*
 * Guard used by the personal-info click: check passes its ClickAction to the settings activity's
 * checkLightClick and returns that result. The activity is read from
 * ForwardModifyInfoClickListener at each call.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CheckLightClickCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final ForwardModifyInfoClickListener listener;

    CheckLightClickCondition(ForwardModifyInfoClickListener forwardModifyInfoClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = forwardModifyInfoClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
