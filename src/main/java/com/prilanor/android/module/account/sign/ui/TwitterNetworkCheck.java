/*
 * Supplies slot 0 of a Twitter bind ClickAction's conditions: check returns exactly what the
 * activity's checkNetwork gives for the stored clickAction.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TwitterNetworkCheck extends ActionCondition {
    public final BindTwitterClickListener listener;
    public final ClickAction clickAction;

    public TwitterNetworkCheck(BindTwitterClickListener listener, String name, ClickAction clickAction) {
        super(name);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkNetwork(clickAction);
    }

}
