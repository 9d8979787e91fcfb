/*
 * Runs when the font size click may proceed: after a null check on the owning
 * CommonSettingActivity, it opens FontSizeActivity and chains SettingStringCallback.INSTANCE onto
 * the object dispatchActivity returns.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

import app.account.continuation.SettingStringCallback;

import java.util.Objects;

public class FontSizeForwardAction extends MethodExecutor {
    public final FontSizeClickListener owner;

    public FontSizeForwardAction(FontSizeClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        CommonSettingActivity activity = owner.activity;
        Objects.requireNonNull(activity);
        activity.dispatchActivity(FontSizeActivity.class,null)
                .then(SettingStringCallback.INSTANCE);
        return null;
    }
}
