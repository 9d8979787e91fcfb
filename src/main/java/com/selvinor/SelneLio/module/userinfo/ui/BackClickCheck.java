/*
 * Gate for the back-click action. check() passes the stored action to the recharge activity's
 * checkLightClick and returns its answer, so both the listener and the action must be set when the
 * condition is built.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class BackClickCheck extends ActionCondition {
    public final ClickAction action;
    public final BackClickListener listener;

    public BackClickCheck(BackClickListener backClickListener, String name, ClickAction clickAction) {
        super(name);
        this.listener = backClickListener;
        this.action = clickAction;
    }

    @Override // widget.click.ActionCondition
    public boolean check() {
        return this.listener.activity.checkLightClick(this.action);
    }
}
