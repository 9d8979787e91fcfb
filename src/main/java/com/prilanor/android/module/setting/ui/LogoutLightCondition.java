/*
 * Guard for the logout ClickAction: check returns the settings activity's checkLightClick result
 * for the stored ClickAction, which it reaches through the owning LogoutClickListener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class LogoutLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final LogoutClickListener listener;

    LogoutLightCondition(LogoutClickListener logoutClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = logoutClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
