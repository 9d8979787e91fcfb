/*
 * Supplies slot 2 of a Google bind ClickAction's conditions: check returns exactly what the
 * activity's checkLightClick gives for the stored clickAction.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class GoogleLightClickCheck extends ActionCondition {
    public final BindGoogleClickListener listener;
    public final ClickAction clickAction;

    public GoogleLightClickCheck(BindGoogleClickListener listener, String name, ClickAction clickAction) {
        super(name);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkLightClick(clickAction);
    }
}
