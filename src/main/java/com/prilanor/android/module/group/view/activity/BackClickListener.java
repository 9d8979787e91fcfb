/*
 * Handles a click on the notice-edit screen's back control. doClick wraps a BackTask in a
 * ClickGuard with no conditions and hands the guard to the activity's onPreClick. It then calls
 * execute(true) and runs onPostClick only when that returns true.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class BackClickListener extends ClickListenerBase {
    /**
     * BackTask reads this field to finish the screen.
     */
    public final GroupChatNoticeEditActivity activity;

    public BackClickListener(GroupChatNoticeEditActivity_ViewBinding butterKnife, GroupChatNoticeEditActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] clickConditionArr = new ClickCondition[0];
        ClickAction backTask = new BackTask(this, "onBackClick");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, backTask, false);
        activity.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
