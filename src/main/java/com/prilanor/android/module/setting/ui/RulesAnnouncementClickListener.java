/*
 * Wires a click on the rule-description row to RulesAnnouncementAction behind a single
 * checkLightClick condition. Each click creates its own ClickAction and condition and starts them
 * with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class RulesAnnouncementClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    RulesAnnouncementClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // There is one slot, and it is filled once the ClickAction exists, since
        // RulesAnnouncementLightCondition takes it as a constructor argument.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        RulesAnnouncementAction rulesAnnouncementAction = new RulesAnnouncementAction(this, "forwardRulesAnnouncement");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, rulesAnnouncementAction, false);
        actionConditionArr[0] = new RulesAnnouncementLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
