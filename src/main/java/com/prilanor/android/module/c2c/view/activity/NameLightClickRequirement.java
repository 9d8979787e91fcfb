/*
 * Light-click condition for the name click; require returns the detail activity's checkLightClick
 * result for the guard that owns this condition.
 */
package com.prilanor.android.module.c2c.view.activity;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class NameLightClickRequirement extends ClickCondition {
    public final NameClickListener parent;
    public final ClickGuard guard;

    public NameLightClickRequirement(NameClickListener parent, String label, ClickGuard guard) {
        super(label);
        this.parent = parent;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return parent.activity.checkLightClick(guard);
    }
}
