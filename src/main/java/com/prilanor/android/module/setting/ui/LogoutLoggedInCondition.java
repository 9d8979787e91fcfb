/*
 * Guard for the logout ClickAction: check asks the settings activity's checkLoggedIn about the
 * stored ClickAction and returns the answer, reading the activity from the owning listener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class LogoutLoggedInCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final LogoutClickListener listener;

    LogoutLoggedInCondition(LogoutClickListener logoutClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = logoutClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLoggedIn(this.clickAction);
    }
}
