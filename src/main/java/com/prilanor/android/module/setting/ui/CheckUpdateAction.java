/*
 * Runs the checkUpdate step for the about screen. It takes the activity from its listener and asks
 * ConfigAPI for the config, passing the activity as the view component. The result goes to an
 * UpdateCheckCallback bound to that same activity.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.ConfigAPI;

import widget.click.MethodExecutor;

import app.account.continuation.UpdateCheckCallback;

import java.util.Objects;

public class CheckUpdateAction extends MethodExecutor {
    public final CheckUpdateClickListener listener;

    public CheckUpdateAction(CheckUpdateClickListener listener, String method) {
        super(method);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        AboutAppActivity target = this.listener.activity;
        ConfigAPI configApi = target.getConfigApi();
        // If getConfigApi returns null, this throws a NullPointerException before any request is
        // made.
        Objects.requireNonNull(configApi);
        configApi.getConfig((ViewComponent) target, new UpdateCheckCallback(target));
        return null;
    }
}
