/*
 * Handles the back-icon click by building a guard around the close action and running it between
 * the activity's onPreClick and onPostClick hooks.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CloseClickListener extends ClickListenerBase {
    public final C2CChatActivity activity;

    public CloseClickListener(C2CChatActivity_ViewBinding reference, C2CChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // No conditions are attached, so unlike the detail-screen clicks, closing makes no
        // light-click check.
        ClickGuard guard = new ClickGuard(activity, view, "",
                new String[0], new ClickCondition[0], new CloseAction(this, "close"), false);
        activity.onPreClick(guard);
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            activity.onPostClick(guard);
        }
    }
}
