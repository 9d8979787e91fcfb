/*
 * Runs VideoQualityAction for a click on the video-quality row, behind a single checkLightClick
 * condition. A new ClickAction is built for each click and started with execute(true).
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class VideoQualityClickListener extends DebouncedClickListener {
    public final SettingCenterActivity activity;

    VideoQualityClickListener(SettingCenterActivity_ViewBinding settingCenterActivity_ViewBinding, SettingCenterActivity settingCenterActivity) {
        this.activity = settingCenterActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // This slot is filled after the ClickAction is created, because the condition keeps a
        // reference to it.
        ActionCondition[] actionConditionArr = new ActionCondition[1];
        VideoQualityAction videoQualityAction = new VideoQualityAction(this, "forwardVideoQuality");
        String[] strArr = new String[0];
        SettingCenterActivity settingCenterActivity = this.activity;
        ClickAction clickAction = new ClickAction(settingCenterActivity, view, "", strArr, actionConditionArr, videoQualityAction, false);
        actionConditionArr[0] = new VideoQualityLightCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
