/*
 * Status condition for the fans-count guard: require returns the fragment's checkStatus verdict
 * for that guard.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ForwardFansStatusCheck extends ClickCondition {
    private final ClickGuard guard;
    private final ForwardFansClickListener listener;

    public ForwardFansStatusCheck(ForwardFansClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkStatus(guard);
    }
}
