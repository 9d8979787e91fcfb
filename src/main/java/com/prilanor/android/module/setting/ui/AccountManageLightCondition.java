/*
 * Guard for the account-manage ClickAction: check forwards the ClickAction this condition was
 * created for to the settings activity's checkLightClick and returns its result unchanged.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class AccountManageLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final AccountManageClickListener listener;

    AccountManageLightCondition(AccountManageClickListener accountManageClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = accountManageClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
