/*
 * Handles a click on the audit screen's acknowledge button. A FinishTask is wrapped in a
 * ClickGuard with no conditions, and the activity's onPreClick runs before execute(true).
 * onPostClick runs only when execute(true) returns true.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class KnowClickListener extends ClickListenerBase {
    /**
     * FinishTask finishes this activity.
     */
    public final GroupAuditActivity activity;

    public KnowClickListener(GroupAuditActivity_ViewBinding butterKnife, GroupAuditActivity activity2) {
        activity = activity2;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] clickConditionArr = new ClickCondition[0];
        FinishTask task = new FinishTask(this, "onKnowClick");
        ClickGuard clickGuard = new ClickGuard(activity, view, "", new String[0], clickConditionArr, task, false);
        activity.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            activity.onPostClick(clickGuard);
        }
    }
}
