/*
 * Turns a click on the clean-cache view into a ClickAction that runs CleanCacheAction behind a
 * single checkLightClick condition. A new ClickAction and action are created on every click and
 * started with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CleanCacheClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    CleanCacheClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // This slot is filled after construction because the condition needs a reference to the
        // ClickAction it guards.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        CleanCacheAction cleanCacheAction = new CleanCacheAction(this, "cleanCache");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, cleanCacheAction, false);
        actionConditionArr[0] = new CleanCacheLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
