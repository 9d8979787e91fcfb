/*
 * Condition attached to the modify-password ClickAction. check asks the activity's checkLightClick
 * about the very ClickAction this guard belongs to and returns that answer unchanged. The listener
 * supplies both references when it builds the guard.
 */
package com.prilanor.android.module.account.manager;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ForwardModifyPasswordGuard extends ActionCondition {
    public final ForwardModifyPasswordListener listener;
    public final ClickAction clickAction;

    public ForwardModifyPasswordGuard(ForwardModifyPasswordListener listener, String method, ClickAction clickAction) {
        super(method);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkLightClick(clickAction);
    }
}
