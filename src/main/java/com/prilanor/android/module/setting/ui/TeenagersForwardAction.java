/*
 * Executor for the teenagers row: on the owning listener's activity it posts the
 * "my_setting_children" statistics event first, then opens TeenagersModelActivity with a null
 * second argument, returning null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.setting.ui.teenagers.TeenagersModelActivity;

import widget.click.MethodExecutor;

public class TeenagersForwardAction extends MethodExecutor {
    public final TeenagersClickListener owner;

    public TeenagersForwardAction(TeenagersClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        CommonSettingActivity activity = owner.activity;
        activity.statisticsAPI.postEvent("my_setting_children", null, null);
        activity.dispatchActivity(TeenagersModelActivity.class,null);
        return null;
    }
}
