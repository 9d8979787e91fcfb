/*
 * Routes a click on the personal-info row to ModifyInfoAction, guarded by CheckLightClickCondition
 * at index 0 and CheckLoggedInCondition at index 1. All three objects share the one ClickAction
 * created for this click, which is then run with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardModifyInfoClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    ForwardModifyInfoClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // The two slots are populated only once the ClickAction exists, since both conditions take
        // it in their constructors.
        ActionCondition[] actionConditionArr = new ActionCondition[2];
        ModifyInfoAction modifyInfoAction = new ModifyInfoAction(this, "forwardModifyInfo");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, modifyInfoAction, false);
        actionConditionArr[0] = new CheckLightClickCondition(this, "checkLightClick", clickAction);
        actionConditionArr[1] = new CheckLoggedInCondition(this, "checkLoggedIn", clickAction);
        clickAction.execute(true);
    }
}
