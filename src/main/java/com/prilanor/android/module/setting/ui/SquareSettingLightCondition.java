/*
 * Guard for the square-setting ClickAction: check forwards the stored ClickAction to the settings
 * activity's checkLightClick and returns its result unchanged.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SquareSettingLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final SquareSettingClickListener listener;

    SquareSettingLightCondition(SquareSettingClickListener squareSettingClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = squareSettingClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
