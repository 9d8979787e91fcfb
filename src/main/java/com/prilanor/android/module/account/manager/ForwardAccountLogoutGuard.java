/*
 * Condition attached to the ClickAction for the forwardAccountLogout row. check asks the
 * activity's checkLightClick about the very ClickAction this guard belongs to and returns that
 * answer unchanged. The listener supplies both references when it builds the guard.
 */
package com.prilanor.android.module.account.manager;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ForwardAccountLogoutGuard extends ActionCondition {
    public final ForwardAccountLogoutListener listener;
    public final ClickAction clickAction;

    public ForwardAccountLogoutGuard(ForwardAccountLogoutListener listener, String method, ClickAction clickAction) {
        super(method);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.activity.checkLightClick(clickAction);
    }
}
