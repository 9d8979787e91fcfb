/*
 * Guard for the privacy-policy ClickAction: check forwards the stored ClickAction to the settings
 * activity's checkLightClick and returns its result. The activity is read from the owning listener
 * on each call.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class PrivacyPolicyLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final PrivacyPolicyClickListener listener;

    PrivacyPolicyLightCondition(PrivacyPolicyClickListener privacyPolicyClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = privacyPolicyClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
