/*
 * Guard for the square-setting ClickAction: check returns the settings activity's checkLoggedIn
 * answer for the stored ClickAction, which it reaches through the owning listener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SquareSettingLoggedInCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final SquareSettingClickListener listener;

    SquareSettingLoggedInCondition(SquareSettingClickListener squareSettingClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = squareSettingClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLoggedIn(this.clickAction);
    }
}
