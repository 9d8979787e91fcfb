package com.prilanor.android.module.c2c.view.activity;

import i0.b.b;
import i0.b.c;

public class PortraitLightClickRequirement extends c {
    public final PortraitClickListener parent;
    public final b guard;

    public PortraitLightClickRequirement(PortraitClickListener parent, String label, b guard) {
        super(label);
        this.parent = parent;
        this.guard = guard;
    }

    /**
     * Delegates to the activity's checkLightClick, passing the guard this requirement belongs to.
     */
    @Override
    public boolean require() {
        return parent.activity.checkLightClick(guard);
    }
}
