/*
 * Handles a click on the square-setting row by building a ClickAction that runs
 * SquareSettingAction behind checkLightClick at index 0 and checkLoggedIn at index 1. A fresh set
 * of these objects is made for each click and started with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class SquareSettingClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    SquareSettingClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // Both entries are assigned after the ClickAction is built, since each condition takes it
        // in its constructor.
        ActionCondition[] actionConditionArr = new ActionCondition[2];
        SquareSettingAction squareSettingAction = new SquareSettingAction(this, "forwardSquareSetting");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, squareSettingAction, false);
        actionConditionArr[0] = new SquareSettingLightCondition(this, "checkLightClick", clickAction);
        actionConditionArr[1] = new SquareSettingLoggedInCondition(this, "checkLoggedIn", clickAction);
        clickAction.execute(true);
    }
}
