package com.prilanor.android.module.group.view.activity;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;
import i0.b.e;

public class InviteClickListener extends d {
    public final GroupChatActivity activity;

    public InviteClickListener(GroupChatActivity_ViewBinding butterKnife, GroupChatActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        // Holds one slot, filled below, because the condition needs clickGuard, which does not
        // exist yet.
        c[] clickConditionArr = new c[1];
        e shareDialogTask = new ShareDialogTask(this, "invite");
        b clickGuard = new b(activity, view, "", new String[0], clickConditionArr, shareDialogTask, false);
        // Stored before onPreClick and c(true) run, so the slot is set by then.
        clickConditionArr[0] = new InviteLightClickGuard(this, "checkLightClick", clickGuard);
        activity.onPreClick(clickGuard);
        if (clickGuard.c(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
