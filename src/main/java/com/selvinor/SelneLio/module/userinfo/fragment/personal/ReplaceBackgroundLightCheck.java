package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import i0.b.b;
import i0.b.c;

/**
 * The only condition for ivHeaderBg taps; it passes only when the fragment's checkLightClick
 * accepts this tap's guard.
 */
public class ReplaceBackgroundLightCheck extends c {
    private final b guard;
    private final ReplaceBackgroundClickListener listener;

    public ReplaceBackgroundLightCheck(ReplaceBackgroundClickListener listener, String code, b guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
