/*
 * Supplies slot 1 of a phone bind ClickAction's conditions: check returns exactly what the
 * activity's checkLoggedIn gives for the stored clickAction.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class PhoneLoggedInCheck extends ActionCondition {
    public final BindPhoneClickListener listener;
    public final ClickAction clickAction;

    public PhoneLoggedInCheck(BindPhoneClickListener listener, String name, ClickAction clickAction) {
        super(name);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkLoggedIn(clickAction);
    }
}
