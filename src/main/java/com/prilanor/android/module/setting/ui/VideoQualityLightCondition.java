/*
 * Guard for the video-quality ClickAction: check hands the stored ClickAction to the settings
 * activity's checkLightClick and returns its answer unchanged.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class VideoQualityLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final VideoQualityClickListener listener;

    VideoQualityLightCondition(VideoQualityClickListener videoQualityClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = videoQualityClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
