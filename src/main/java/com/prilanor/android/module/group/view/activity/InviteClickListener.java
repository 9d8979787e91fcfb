/*
 * Handles a click on the group chat invite control. doClick wraps a ShareDialogTask in a
 * ClickGuard with one condition, an InviteLightClickGuard that defers to the activity's
 * checkLightClick. onPreClick runs before execute(true), and onPostClick only after a true result.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class InviteClickListener extends ClickListenerBase {
    public final GroupChatActivity activity;

    public InviteClickListener(GroupChatActivity_ViewBinding butterKnife, GroupChatActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        // The array has one slot because its only condition can be built only after the guard
        // exists, since that condition's constructor takes the guard.
        ClickCondition[] clickConditionArr = new ClickCondition[1];
        ClickAction shareDialogTask = new ShareDialogTask(this, "invite");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, shareDialogTask, false);
        // Stored before onPreClick and execute(true) run, so the slot is set by then.
        clickConditionArr[0] = new InviteLightClickGuard(this, "checkLightClick", clickGuard);
        activity.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
