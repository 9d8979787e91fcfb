package com.prilanor.android.module.micchat.room.bottom;

import i0.b.b;
import i0.b.c;

public class LightClickGuard extends c {
    public final CloseClickListener listener;
    public final b guard;

    public LightClickGuard(CloseClickListener listener, String member, b guard) {
        super(member);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }
}
