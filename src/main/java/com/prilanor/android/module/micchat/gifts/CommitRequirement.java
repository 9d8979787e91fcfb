package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import i0.b.c;

public class CommitRequirement extends c {
    public final ClickGuard guard;
    public final CommitClickListener outer;

    public CommitRequirement(CommitClickListener outer, String methodName, ClickGuard guard) {
        super(methodName);
        this.outer = outer;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.outer.dialog.checkLightClick(this.guard);
    }
}
