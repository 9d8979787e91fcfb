package com.prilanor.android.common.dialog;

import i0.b.b;
import i0.b.c;

public class CancelCheck extends c {
    public final CancelClickListener listener;
    public final b guard;

    public CancelCheck(CancelClickListener listener, String checkKey, b guard) {
        super(checkKey);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Passes back the guard that holds this check, so the dialog decides with this click's
        // guard.
        return listener.dialog.checkLightClick(guard);
    }
}
