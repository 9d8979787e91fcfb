/*
 * Turns a click on the logout button into a ClickAction running LogoutAction. Unlike the other
 * two-condition listeners here, it stores checkLoggedIn at index 0 and checkLightClick at index 1.
 * It builds a new ClickAction for each click before calling execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class LogoutClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    LogoutClickListener(SettingCenterActivity_ViewBinding viewBinding, SettingCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // The slots are filled after the ClickAction is built, since each condition needs it as a
        // constructor argument.
        ActionCondition[] actionConditionArr = new ActionCondition[2];
        LogoutAction logoutAction = new LogoutAction(this, "onLogout");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, logoutAction, false);
        actionConditionArr[0] = new LogoutLoggedInCondition(this, "checkLoggedIn", clickAction);
        actionConditionArr[1] = new LogoutLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
