/*
 * Handles a click on the portrait view by building a guard with a light-click condition and the
 * user-info action, then passing that guard to the activity's pre-click and post-click hooks.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class PortraitClickListener extends ClickListenerBase {
    public final C2CChatDetailActivity activity;

    public PortraitClickListener(C2CChatDetailActivity_ViewBinding reference, C2CChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(activity, view, "",
                new String[0], conditions, new PortraitUserInfoAction(this, "onUserInfoClicked"), false);
        // Filled after construction because the condition holds the guard it belongs to.
        conditions[0] = new PortraitLightClickRequirement(this, "checkLightClick", guard);
        // onPreClick is called before execute, so the hook sees the guard before the condition is
        // checked.
        activity.onPreClick(guard);
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            activity.onPostClick(guard);
        }
    }
}
