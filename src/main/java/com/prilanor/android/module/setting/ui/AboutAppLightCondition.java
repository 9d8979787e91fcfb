/*
 * Condition attached to the about-app ClickAction: check returns whatever the settings activity's
 * checkLightClick reports for that same ClickAction, which it reaches through the owning listener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class AboutAppLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final AboutAppClickListener listener;

    AboutAppLightCondition(AboutAppClickListener aboutAppClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = aboutAppClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
