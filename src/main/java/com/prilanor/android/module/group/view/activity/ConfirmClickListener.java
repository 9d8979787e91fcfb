/*
 * Handles a click on the name-edit screen's confirm button. A ConfirmModifyTask is wrapped in a
 * ClickGuard with no conditions, and onPreClick runs before execute(true). onPostClick follows
 * only when execute(true) returns true.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class ConfirmClickListener extends ClickListenerBase {
    /**
     * ConfirmModifyTask reads the edit field and button state through this field.
     */
    public final GroupChatNameEditActivity activity;

    public ConfirmClickListener(GroupChatNameEditActivity_ViewBinding butterKnife, GroupChatNameEditActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] clickConditionArr = new ClickCondition[0];
        ClickAction confirmModifyTask = new ConfirmModifyTask(this, "onConfirmModify");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, confirmModifyTask, false);
        activity.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
