/*
 * Handles a click on the group chat menu icon. doClick wraps an OpenDetailTask in a ClickGuard
 * with one condition, a DetailLightClickGuard that asks the activity's checkLightClick. onPreClick
 * runs first, and onPostClick only when execute(true) returns true.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class ManagerClickListener extends ClickListenerBase {
    public final GroupChatActivity activity;

    public ManagerClickListener(GroupChatActivity_ViewBinding butterKnife, GroupChatActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        // One slot is enough because the single condition needs the guard in its constructor, so
        // it is created right after the guard.
        ClickCondition[] clickConditionArr = new ClickCondition[1];
        ClickAction openDetailTask = new OpenDetailTask(this, "forwardGroupChatManager");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, openDetailTask, false);
        // Stored before onPreClick and execute(true) run.
        clickConditionArr[0] = new DetailLightClickGuard(this, "checkLightClick", clickGuard);
        activity.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
