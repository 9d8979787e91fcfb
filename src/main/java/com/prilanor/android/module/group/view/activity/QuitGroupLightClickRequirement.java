package com.prilanor.android.module.group.view.activity;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

/**
 * Light-click condition for the quit-group guard. It returns the quit listener's activity's
 * checkLightClick result for the guard given at construction.
 */
public class QuitGroupLightClickRequirement extends ClickCondition {
    public final QuitGroupClickListener listener;
    public final ClickGuard guard;

    public QuitGroupLightClickRequirement(QuitGroupClickListener quitGroupClickListener, String mark, ClickGuard guard) {
        super(mark);
        this.listener = quitGroupClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Returns the activity's boolean directly, with no extra logic here.
        return this.listener.activity.checkLightClick(this.guard);
    }
}
