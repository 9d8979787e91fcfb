/*
 * Guard for the terms ClickAction: check returns the settings activity's checkLightClick result
 * for the stored ClickAction, which it reaches through the owning listener.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TermsLightCondition extends ActionCondition {
    public final ClickAction clickAction;
    public final TermsClickListener listener;

    TermsLightCondition(TermsClickListener termsClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = termsClickListener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return this.listener.activity.checkLightClick(this.clickAction);
    }
}
