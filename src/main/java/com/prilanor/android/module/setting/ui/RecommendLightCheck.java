/*
 * Condition on the recommend ClickAction that returns the activity's checkLightClick result for
 * that action. The activity comes from the listener that created it.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class RecommendLightCheck extends ActionCondition {
    public final ClickAction action;
    public final RecommendClickListener listener;

    public RecommendLightCheck(RecommendClickListener listener, String method, ClickAction action) {
        super(method);
        this.listener = listener;
        this.action = action;
    }

    @Override // widget.click.ActionCondition
    public boolean check() {
        return this.listener.activity.checkLightClick(this.action);
    }
}
