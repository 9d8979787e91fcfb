package com.prilanor.android.module.c2c.view.activity;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

public class PortraitClickListener extends d {
    public final C2CChatDetailActivity activity;

    public PortraitClickListener(C2CChatDetailActivity_ViewBinding reference, C2CChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The array starts empty and is filled after the guard exists, because the requirement
        // needs the guard it belongs to.
        c[] conditions = new c[1];
        b guard = new b(activity, view, "",
                new String[0], conditions, new PortraitUserInfoAction(this, "onUserInfoClicked"), false);
        conditions[0] = new PortraitLightClickRequirement(this, "checkLightClick", guard);
        activity.onPreClick(guard);
        // onPostClick runs only when guard.c(true) returns true.
        if (guard.c(true)) {
            activity.onPostClick(guard);
        }
    }
}
