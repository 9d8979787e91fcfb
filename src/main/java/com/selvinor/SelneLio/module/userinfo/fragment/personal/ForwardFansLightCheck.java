package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import i0.b.b;
import i0.b.c;

/**
 * Passes only when the fragment's checkLightClick accepts the guard of the current tvFansCount
 * tap.
 */
public class ForwardFansLightCheck extends c {
    private final b guard;
    private final ForwardFansClickListener listener;

    public ForwardFansLightCheck(ForwardFansClickListener listener, String code, b guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
