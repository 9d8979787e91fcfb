/*
 * Light-click condition for the clear click: require returns the detail activity's checkLightClick
 * result for the guard that holds this condition.
 */
package com.prilanor.android.module.c2c.view.activity;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ClearLightClickRequirement extends ClickCondition {
    public final ClearClickListener parent;
    public final ClickGuard guard;

    public ClearLightClickRequirement(ClearClickListener parent, String label, ClickGuard guard) {
        super(label);
        this.parent = parent;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return parent.activity.checkLightClick(guard);
    }
}
