/*
 * Turns the activity's checkInput test into a click condition; check reaches the activity through
 * the stored listener and passes it the click action that holds this condition.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class CheckInputCondition extends ActionCondition {
    public final LoginListener listener;

    public final ClickAction clickAction;

    public CheckInputCondition(LoginListener listener, String methodName, ClickAction clickAction) {
        super(methodName);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        // The result comes straight from the activity, so returning false stops that click action.
        return listener.activity.checkInput(clickAction);
    }
}
