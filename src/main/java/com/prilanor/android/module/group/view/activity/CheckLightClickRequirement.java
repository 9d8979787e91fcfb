/*
 * Click condition used by ReportClickListener's guard. It asks the report listener's activity for
 * its checkLightClick verdict on the guard this condition was built with, and returns that boolean
 * unchanged.
 */
package com.prilanor.android.module.group.view.activity;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class CheckLightClickRequirement extends ClickCondition {
    public final ReportClickListener listener;
    public final ClickGuard guard;

    public CheckLightClickRequirement(ReportClickListener reportClickListener, String mark, ClickGuard guard) {
        super(mark);
        this.listener = reportClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // The guard stored at construction is handed back to the activity, so the check can
        // inspect that guard.
        return this.listener.activity.checkLightClick(this.guard);
    }
}
