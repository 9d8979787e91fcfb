/*
 * Single condition for the blacklist click: check() returns whatever the activity's
 * checkLightClick gives for the stored ClickAction, and that boolean decides whether the forward
 * action may run.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class BlacklistLightClickCheck extends ActionCondition {
    public final ClickAction action;
    public final BlacklistClickListener owner;

    public BlacklistLightClickCheck(BlacklistClickListener owner, String name, ClickAction action) {
        super(name);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean check() {
        return owner.activity.checkLightClick(action);
    }
}
