/*
 * Handles taps on the cancel control without building a click guard: it creates
 * UserManageCancelAction, checks an empty condition list and then invokes the action directly.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class UserManageCancelClickListener extends ClickListenerBase {
    public final LiveUserManageDialog dialog;

    public UserManageCancelClickListener(LiveUserManageDialog_ViewBinding binding, LiveUserManageDialog target) {
        super();
        this.dialog = target;
    }

    @Override
    public void doClick(View view) {
        // The array has length zero, so the loop below never returns early and every tap reaches
        // invoke.
        ClickCondition[] conditions = new ClickCondition[0];
        ClickAction action = new UserManageCancelAction(this, "onCancelClick");
        // Any failing condition stops the click
        for (ClickCondition condition : conditions) {
            if (!condition.require()) {
                return;
            }
        }
        action.invoke();
    }
}
