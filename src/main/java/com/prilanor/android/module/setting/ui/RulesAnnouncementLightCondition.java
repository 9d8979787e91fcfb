/*
 * Guard for the rule-description ClickAction: check hands the stored ClickAction to the settings
 * activity's checkLightClick and returns its answer. The activity is read from the owning
 * RulesAnnouncementClickListener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class RulesAnnouncementLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final RulesAnnouncementClickListener listener;

    RulesAnnouncementLightCondition(RulesAnnouncementClickListener rulesAnnouncementClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = rulesAnnouncementClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
