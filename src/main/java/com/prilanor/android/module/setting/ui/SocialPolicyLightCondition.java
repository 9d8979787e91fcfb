/*
 * Guard for the social-policy ClickAction: check returns the settings activity's checkLightClick
 * result for the stored ClickAction, which it reaches through the owning listener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SocialPolicyLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final SocialPolicyClickListener listener;

    SocialPolicyLightCondition(SocialPolicyClickListener socialPolicyClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = socialPolicyClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
