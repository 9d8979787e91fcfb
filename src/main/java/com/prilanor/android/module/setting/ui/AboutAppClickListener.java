/*
 * Handles a click on the about-app row. Each click builds a fresh ClickAction that pairs an
 * AboutAppAction with one checkLightClick condition, then runs it with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class AboutAppClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    AboutAppClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // There is one slot, and it is filled after the ClickAction exists because the condition's
        // constructor needs that ClickAction.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        AboutAppAction aboutAppAction = new AboutAppAction(this, "forwardAboutApp");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, aboutAppAction, false);
        actionConditionArr[0] = new AboutAppLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
