package com.prilanor.android.module.micchat.room.bottom;

import i0.b.b;
import i0.b.c;

public class ReportLightClickGuard extends c {
    public final ReportClickListener listener;
    public final b guard;

    public ReportLightClickGuard(ReportClickListener listener, String member, b guard) {
        super(member);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }
}
