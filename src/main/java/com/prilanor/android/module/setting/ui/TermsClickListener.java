/*
 * Turns a click on the service-terms row into a fresh ClickAction that runs TermsAction behind one
 * checkLightClick condition, then starts it with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TermsClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    TermsClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // This slot is filled once the ClickAction exists, because TermsLightCondition takes that
        // ClickAction as a constructor argument.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        TermsAction termsAction = new TermsAction(this, "forwardTerms");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, termsAction, false);
        actionConditionArr[0] = new TermsLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
