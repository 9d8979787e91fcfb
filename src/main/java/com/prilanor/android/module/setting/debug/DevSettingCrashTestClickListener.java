package com.prilanor.android.module.setting.debug;

import android.view.View;

public class DevSettingCrashTestClickListener extends binder.click.ClickListenerBase {

    public final DevSettingActivity activity;

    public DevSettingCrashTestClickListener(DevSettingActivity_ViewBinding target, DevSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps the crash task in a guard with no conditions and no extras. onPostClick is called only
     * when proceed(true) returns true.
     */
    @Override
    public void doClick(View source) {
        binder.click.ClickCondition[] conditions = {
        };
        DevSettingCrashTestTask task = new DevSettingCrashTestTask(this, "onCrashTestClicked");
        String[] extras = {
        };
        binder.click.ClickGuard clickGuard = new binder.click.ClickGuard(activity, source, "", extras, conditions, task, false);
        // onPreClick always runs before proceed, even when the click goes no further.
        activity.onPreClick(clickGuard);
        if (clickGuard.proceed(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
