/*
 * Handles a click on the clear view by building a guard that holds the light-click condition and
 * the clear-conversation action, then showing that guard to the activity's pre-click and
 * post-click hooks.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ClearClickListener extends ClickListenerBase {
    public final C2CChatDetailActivity activity;

    public ClearClickListener(C2CChatDetailActivity_ViewBinding reference, C2CChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(activity, view, "",
                new String[0], conditions, new ClearConversationAction(this, "clearConversation"), false);
        // The condition needs the guard, so this array slot is filled only after the guard exists.
        conditions[0] = new ClearLightClickRequirement(this, "checkLightClick", guard);
        // Called before execute, so the hook sees the guard before any condition runs.
        activity.onPreClick(guard);
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            activity.onPostClick(guard);
        }
    }
}
