/*
 * Handles the menu-icon click by building a guard around the forward action and calling the
 * activity's pre-click and post-click hooks around its execution.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ForwardClickListener extends ClickListenerBase {
    public final C2CChatActivity activity;

    public ForwardClickListener(C2CChatActivity_ViewBinding reference, C2CChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The empty condition array means the forward step runs with no light-click check.
        ClickGuard guard = new ClickGuard(activity, view, "",
                new String[0], new ClickCondition[0], new ForwardAction(this, "forwardChatDetail"), false);
        activity.onPreClick(guard);
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            activity.onPostClick(guard);
        }
    }
}
