/*
 * Turns a click on the privacy-policy row into a fresh ClickAction that runs PrivacyPolicyAction
 * behind one checkLightClick condition, then calls execute(true) on it.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PrivacyPolicyClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    PrivacyPolicyClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // The single slot is set after the ClickAction is created, because
        // PrivacyPolicyLightCondition needs that ClickAction in its constructor.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        PrivacyPolicyAction privacyPolicyAction = new PrivacyPolicyAction(this, "forwardPrivacyPolicy");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, privacyPolicyAction, false);
        actionConditionArr[0] = new PrivacyPolicyLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
