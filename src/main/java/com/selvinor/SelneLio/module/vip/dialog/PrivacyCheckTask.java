package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.b;
import i0.b.c;

/**
 * Privacy-click condition. It defers to the dialog's checkLightClick for the guard that holds it.
 */
public class PrivacyCheckTask extends c {
    public final b guard;
    public final PrivacyClickListener listener;

    public PrivacyCheckTask(PrivacyClickListener privacyClickListener, String str, b clickGuard) {
        super(str);
        this.listener = privacyClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
