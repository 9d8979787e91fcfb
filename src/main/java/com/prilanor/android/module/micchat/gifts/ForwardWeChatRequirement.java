package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import i0.b.c;

public class ForwardWeChatRequirement extends c {
    public final ClickGuard guard;
    public final ForwardWeChatClickListener outer;

    public ForwardWeChatRequirement(ForwardWeChatClickListener outer, String methodName, ClickGuard guard) {
        super(methodName);
        this.outer = outer;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.outer.dialog.checkLightClick(this.guard);
    }
}
