package com.selvinor.SelneLio.module.discover.ui;

import i0.b.b;
import i0.b.c;

/**
 * Cancel-click condition that passes its owning guard to checkLightClick.
 */
public class CancelLightClickRequirement extends c {
    public final b guard;
    public final CancelClickListener listener;

    public CancelLightClickRequirement(CancelClickListener cancelClickListener, String str, b clickGuard) {
        super(str);
        this.listener = cancelClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkLightClick(this.guard);
    }
}
