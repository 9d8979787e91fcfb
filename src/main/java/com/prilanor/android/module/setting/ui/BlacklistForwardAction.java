/*
 * Runs when the blacklist click may proceed: it posts the "my_blacklist" statistics event on the
 * owning listener's activity, then opens BlacklistActivity with a null second argument and returns
 * null.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

public class BlacklistForwardAction extends MethodExecutor {
    public final BlacklistClickListener owner;

    public BlacklistForwardAction(BlacklistClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        CommonSettingActivity activity = owner.activity;
        activity.statisticsAPI.postEvent("my_blacklist", null, null);
        activity.dispatchActivity(BlacklistActivity.class,null);
        return null;
    }
}
