/*
 * Guard for the clean-cache ClickAction: check delegates to the settings activity's
 * checkLightClick with the stored ClickAction and returns its boolean unchanged.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CleanCacheLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final CleanCacheClickListener listener;

    CleanCacheLightCondition(CleanCacheClickListener cleanCacheClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = cleanCacheClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
