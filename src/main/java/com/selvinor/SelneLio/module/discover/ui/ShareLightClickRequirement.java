package com.selvinor.SelneLio.module.discover.ui;

import i0.b.b;
import i0.b.c;

/**
 * Share-click condition that passes its owning guard to checkLightClick.
 */
public class ShareLightClickRequirement extends c {
    public final b guard;
    public final ShareClickListener listener;

    public ShareLightClickRequirement(ShareClickListener shareClickListener, String str, b clickGuard) {
        super(str);
        this.listener = shareClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkLightClick(this.guard);
    }
}
