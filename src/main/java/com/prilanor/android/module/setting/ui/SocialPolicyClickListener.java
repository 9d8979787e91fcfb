/*
 * Runs SocialPolicyAction for a click on the social-policy row, behind one checkLightClick
 * condition. A new ClickAction is built for each click and started with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class SocialPolicyClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    SocialPolicyClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // This slot is filled after the ClickAction is constructed, because the condition stores a
        // reference to it.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        SocialPolicyAction socialPolicyAction = new SocialPolicyAction(this, "forwardSocialPolicy");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, socialPolicyAction, false);
        actionConditionArr[0] = new SocialPolicyLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
