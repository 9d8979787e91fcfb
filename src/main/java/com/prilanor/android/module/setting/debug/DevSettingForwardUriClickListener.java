package com.prilanor.android.module.setting.debug;

import android.view.View;

public class DevSettingForwardUriClickListener extends widget.click.ClickListenerBase {

    public final DevSettingActivity activity;

    public DevSettingForwardUriClickListener(DevSettingActivity_ViewBinding target, DevSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps the forward task in a guard with no conditions and no extras.
     */
    @Override
    public void doClick(View source) {
        widget.click.ActionCondition[] conditions = {
        };
        DevSettingForwardUriTask task = new DevSettingForwardUriTask(this, "forwardUri");
        String[] extras = {
        };
        widget.click.ClickGuard clickGuard = new widget.click.ClickGuard(activity, source, "", extras, conditions, task, false);
        // The activity has no pre/post click hooks; the guard runs the task directly.
        clickGuard.proceed(true);
    }
}
