package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

/**
 * Click listener for send, guarded by one light-click condition.
 */
public class SendClickListener extends d {
    public final ShareToGroupChatActivity activity;

    public SendClickListener(ShareToGroupChatActivity_ViewBinding shareToGroupChatActivity_ViewBinding, ShareToGroupChatActivity shareToGroupChatActivity) {
        this.activity = shareToGroupChatActivity;
    }

    @Override
    public void doClick(View view) {
        c[] conditions = new c[1];
        SendAction sendAction = new SendAction(this, "send");
        // conditions is filled after this line, because its requirement needs clickGuard itself.
        b clickGuard = new b(this.activity, view, "", new String[0], conditions, sendAction, false);
        conditions[0] = new SendLightClickRequirement(this, "checkLightClick", clickGuard);
        this.activity.onPreClick(clickGuard);
        if (clickGuard.c(true)) {
            this.activity.onPostClick(clickGuard);
        }
    }
}
