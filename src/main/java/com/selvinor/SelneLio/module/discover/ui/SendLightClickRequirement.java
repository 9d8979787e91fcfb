package com.selvinor.SelneLio.module.discover.ui;

import i0.b.b;
import i0.b.c;

/**
 * Send-click condition that passes its owning guard to checkLightClick.
 */
public class SendLightClickRequirement extends c {
    public final b guard;
    public final SendClickListener listener;

    public SendLightClickRequirement(SendClickListener sendClickListener, String str, b clickGuard) {
        super(str);
        this.listener = sendClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkLightClick(this.guard);
    }
}
