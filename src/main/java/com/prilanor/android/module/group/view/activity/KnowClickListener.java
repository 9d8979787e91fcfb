package com.prilanor.android.module.group.view.activity;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

/**
 * Click handler for btnKnow. Its task finishes GroupAuditActivity.
 */
public class KnowClickListener extends d {
    public final GroupAuditActivity activity;

    public KnowClickListener(GroupAuditActivity_ViewBinding butterKnife, GroupAuditActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        // Empty, so no checkLightClick condition applies here, unlike invite and menu.
        c[] clickConditionArr = new c[0];
        FinishTask task = new FinishTask(this, "onKnowClick");
        b clickGuard = new b(activity, view, "", new String[0], clickConditionArr, task, false);
        activity.onPreClick(clickGuard);
        // onPostClick follows only when c(true) returns true.
        if (clickGuard.c(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
