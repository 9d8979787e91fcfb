/*
 * Guard for the account-manage ClickAction: check returns the settings activity's checkLoggedIn
 * answer for the ClickAction this condition was built with, reaching the activity through the
 * owning listener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class AccountManageLoggedInCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final AccountManageClickListener listener;

    AccountManageLoggedInCondition(AccountManageClickListener accountManageClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = accountManageClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLoggedIn(this.clickAction);
    }
}
