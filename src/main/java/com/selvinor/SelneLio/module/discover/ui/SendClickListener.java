/*
 * Handles a click on the send view by wrapping SendAction in a ClickGuard with one light-click
 * condition and running it between the activity's onPreClick and onPostClick hooks.
 */
package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SendClickListener extends ClickListenerBase {
    public final ShareToGroupChatActivity activity;

    public SendClickListener(ShareToGroupChatActivity_ViewBinding shareToGroupChatActivity_ViewBinding, ShareToGroupChatActivity shareToGroupChatActivity) {
        this.activity = shareToGroupChatActivity;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        SendAction sendAction = new SendAction(this, "send");
        ClickGuard clickGuard = new ClickGuard(this.activity, view, "", new String[0], conditions, sendAction, false);
        // Filled only after the guard exists, because the condition holds that guard; execute must
        // come after this assignment.
        conditions[0] = new SendLightClickRequirement(this, "checkLightClick", clickGuard);
        this.activity.onPreClick(clickGuard);
        // onPostClick is skipped when execute returns false.
        if (clickGuard.execute(true)) {
            this.activity.onPostClick(clickGuard);
        }
    }
}
