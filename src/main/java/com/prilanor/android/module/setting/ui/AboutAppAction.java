/*
 * Runs the about-app step of a settings click: when invoked, it reaches the settings activity
 * through the listener that created it, starts AboutAppActivity with no extras, and returns null.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.app.core.ViewComponent;

import widget.click.MethodExecutor;

public class AboutAppAction extends MethodExecutor {
    public final AboutAppClickListener listener;

    AboutAppAction(AboutAppClickListener aboutAppClickListener, String methodName) {
        super(methodName);
        this.listener = aboutAppClickListener;
    }

    @Override
    public Object invoke2() {
        ViewComponent viewComponent = this.listener.activity;
        viewComponent.dispatchActivity(AboutAppActivity.class, null);
        return null;
    }
}
