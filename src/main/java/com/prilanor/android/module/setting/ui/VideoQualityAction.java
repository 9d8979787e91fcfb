/*
 * When invoked, opens VideoOutputQualityActivity with no extras, then posts the "my_videoQuality"
 * statistics event and returns null.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

public class VideoQualityAction extends MethodExecutor {
    public final VideoQualityClickListener listener;

    VideoQualityAction(VideoQualityClickListener videoQualityClickListener, String methodName) {
        super(methodName);
        this.listener = videoQualityClickListener;
    }

    @Override
    public Object invoke2() {
        SettingCenterActivity settingCenterActivity = this.listener.activity;
        settingCenterActivity.dispatchActivity(VideoOutputQualityActivity.class, null);
        // The event is posted after dispatchActivity, so it is not sent if that call throws.
        settingCenterActivity.statisticsAPI.postEvent("my_videoQuality", null, null);
        return null;
    }
}
