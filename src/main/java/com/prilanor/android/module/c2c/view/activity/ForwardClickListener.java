package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import i0.b.c;
import i0.b.d;

public class ForwardClickListener extends d {
    public final C2CChatActivity activity;

    public ForwardClickListener(C2CChatActivity_ViewBinding reference, C2CChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // No conditions are attached, unlike the detail-screen listeners, which add a light-click
        // check.
        ClickGuard guard = new ClickGuard(activity, view, "",
                new String[0], new c[0], new ForwardAction(this, "forwardChatDetail"), false);
        activity.onPreClick(guard);
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            activity.onPostClick(guard);
        }
    }
}
