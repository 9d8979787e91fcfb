/*
 * Handles a click on the group chat screen's back icon. doClick builds a CloseTask and wraps it,
 * with an empty condition array, in a ClickGuard. It passes that guard to the activity's
 * onPreClick and then executes it.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class CloseClickListener extends ClickListenerBase {
    /**
     * CloseTask reads this field to finish the chat screen.
     */
    public final GroupChatActivity activity;

    public CloseClickListener(GroupChatActivity_ViewBinding butterKnife, GroupChatActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] clickConditionArr = new ClickCondition[0];
        ClickAction closeTask = new CloseTask(this, "close");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, closeTask, false);
        activity.onPreClick(clickGuard);
        // onPostClick runs only if execute(true) returns true.
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
