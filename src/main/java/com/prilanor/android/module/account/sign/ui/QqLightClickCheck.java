/*
 * Supplies slot 2 of a QQ bind ClickAction's conditions: check returns exactly what the activity's
 * checkLightClick gives for the stored clickAction.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class QqLightClickCheck extends ActionCondition {
    public final BindQqClickListener listener;
    public final ClickAction clickAction;

    public QqLightClickCheck(BindQqClickListener listener, String name, ClickAction clickAction) {
        super(name);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkLightClick(clickAction);
    }
}
