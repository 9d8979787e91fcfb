/*
 * Executor for the privacy row: after a non-null check on the owning listener's activity it opens
 * PrivacySettingActivity with a null second argument and returns null.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

import java.util.Objects;

public class PrivacyForwardAction extends MethodExecutor {
    public final PrivacyClickListener owner;

    public PrivacyForwardAction(PrivacyClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        CommonSettingActivity activity = owner.activity;
        Objects.requireNonNull(activity);
        activity.dispatchActivity(PrivacySettingActivity.class,null);
        return null;
    }
}
