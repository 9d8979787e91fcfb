/*
 * Light-click condition for the dismiss-group guard. It returns the dismiss listener's activity's
 * checkLightClick result for the guard it was constructed with.
 */
package com.prilanor.android.module.group.view.activity;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class DismissGroupLightClickRequirement extends ClickCondition {
    public final DismissGroupClickListener listener;
    public final ClickGuard guard;

    public DismissGroupLightClickRequirement(DismissGroupClickListener dismissGroupClickListener, String mark, ClickGuard guard) {
        super(mark);
        this.listener = dismissGroupClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // The stored guard is passed back to the activity; the boolean is returned unchanged.
        return this.listener.activity.checkLightClick(this.guard);
    }
}
