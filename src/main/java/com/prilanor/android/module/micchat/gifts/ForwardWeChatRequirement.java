package com.prilanor.android.module.micchat.gifts;

import i0.b.b;
import i0.b.c;

public class ForwardWeChatRequirement extends c {
    public final b guard;
    public final ForwardWeChatClickListener outer;

    public ForwardWeChatRequirement(ForwardWeChatClickListener outer, String methodName, b guard) {
        super(methodName);
        this.outer = outer;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.outer.dialog.checkLightClick(this.guard);
    }
}
