/*
 * Opens the app market for this app's own package name, passing the activity's app context and an
 * empty string as the third argument.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

import app.handler.AppIntents;

public class ScoreAction extends MethodExecutor {
    public final ScoreClickListener listener;

    public ScoreAction(ScoreClickListener listener, String method) {
        super(method);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        AboutAppActivity target = this.listener.activity;
        AppIntents.openAppMarket(target.getAppContext(), target.getPackageName(), "");
        return null;
    }
}
