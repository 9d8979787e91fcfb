package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import i0.b.c;

/**
 * Second condition for tvConcernCount taps; passes only when the fragment's checkStatus accepts
 * this tap's guard.
 */
public class ForwardConcernStatusCheck extends c {
    private final ClickGuard guard;
    private final ForwardConcernClickListener listener;

    public ForwardConcernStatusCheck(ForwardConcernClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkStatus(guard);
    }
}
