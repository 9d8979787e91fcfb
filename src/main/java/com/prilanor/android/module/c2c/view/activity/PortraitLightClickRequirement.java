/*
 * Light-click condition for the portrait click; require returns the detail activity's
 * checkLightClick result for the guard that owns this condition.
 */
package com.prilanor.android.module.c2c.view.activity;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class PortraitLightClickRequirement extends ClickCondition {
    public final PortraitClickListener parent;
    public final ClickGuard guard;

    public PortraitLightClickRequirement(PortraitClickListener parent, String label, ClickGuard guard) {
        super(label);
        this.parent = parent;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return parent.activity.checkLightClick(guard);
    }
}
