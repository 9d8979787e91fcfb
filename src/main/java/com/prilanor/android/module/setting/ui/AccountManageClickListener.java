/*
 * Wires a click on the account-manage row to AccountManageAction behind two conditions,
 * checkLightClick at index 0 and checkLoggedIn at index 1. Both are bound to the same ClickAction,
 * which is built fresh for each click and then run with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class AccountManageClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    AccountManageClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // Both slots are filled only after the ClickAction is constructed, because each condition
        // takes that ClickAction as a constructor argument.
        ActionCondition[] actionConditionArr = new ActionCondition[2];
        AccountManageAction accountManageAction = new AccountManageAction(this, "forwardAccountManage");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, accountManageAction, false);
        actionConditionArr[0] = new AccountManageLightCondition(this, "checkLightClick", clickAction);
        actionConditionArr[1] = new AccountManageLoggedInCondition(this, "checkLoggedIn", clickAction);
        clickAction.execute(true);
    }
}
