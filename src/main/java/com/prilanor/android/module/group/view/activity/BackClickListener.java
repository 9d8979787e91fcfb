package com.prilanor.android.module.group.view.activity;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;
import i0.b.e;

/**
 * fl_back handler. It skips the hasNoticeChanged check that tvEdit does, so edits are not saved
 * here.
 */
public class BackClickListener extends d {
    public final GroupChatNoticeEditActivity activity;

    public BackClickListener(GroupChatNoticeEditActivity_ViewBinding butterKnife, GroupChatNoticeEditActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        c[] clickConditionArr = new c[0];
        e backTask = new BackTask(this, "onBackClick");
        b clickGuard = new b(activity, view, "", new String[0], clickConditionArr, backTask, false);
        activity.onPreClick(clickGuard);
        // onPostClick runs only when c(true) returns true.
        if (clickGuard.c(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
