/*
 * Handles a click on the notice-edit screen's edit control. An EditNoticeTask is wrapped in a
 * ClickGuard with no conditions, and the activity's onPreClick runs before execute(true).
 * onPostClick follows only on a true result.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class EditClickListener extends ClickListenerBase {
    /**
     * EditNoticeTask reaches the notice field and publish call through this field.
     */
    public final GroupChatNoticeEditActivity activity;

    public EditClickListener(GroupChatNoticeEditActivity_ViewBinding butterKnife, GroupChatNoticeEditActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] clickConditionArr = new ClickCondition[0];
        ClickAction editNoticeTask = new EditNoticeTask(this, "onEditClick");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, editNoticeTask, false);
        activity.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
