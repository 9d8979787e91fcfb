/*
 * When invoked, starts CommonSettingActivity with no extras through the settings activity's
 * dispatchActivity and returns null. The activity is reached through the listener passed at
 * construction.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.app.core.ViewComponent;

import widget.click.MethodExecutor;

public class SquareSettingAction extends MethodExecutor {
    public final SquareSettingClickListener listener;

    SquareSettingAction(SquareSettingClickListener squareSettingClickListener, String methodName) {
        super(methodName);
        this.listener = squareSettingClickListener;
    }

    @Override
    public Object invoke2() {
        ViewComponent viewComponent = this.listener.activity;
        viewComponent.dispatchActivity(CommonSettingActivity.class, null);
        return null;
    }
}
