/*
 * Click listener for the manage view of a LiveOperationDialog; it calls the manage action's invoke
 * directly rather than going through a ClickGuard.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class ManageClickListener extends ClickListenerBase {
    public final LiveOperationDialog dialog;

    public ManageClickListener(LiveOperationDialog_ViewBinding binding, LiveOperationDialog target) {
        this.dialog = target;
    }

    @Override
    public void doClick(View source) {
        // With zero conditions the loop below never enters its body, so each click reaches invoke.
        ClickCondition[] conditions = new ClickCondition[0];
        ClickAction action = new ManageAction(this, "onUserManageClick");
        // The action runs only when every condition passes
        for (ClickCondition condition : conditions) {
            if (!condition.require()) {
                return;
            }
        }
        action.invoke();
    }
}
