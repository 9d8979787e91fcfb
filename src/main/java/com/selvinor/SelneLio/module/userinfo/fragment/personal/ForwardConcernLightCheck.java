/*
 * First condition of the concern-count guard: require passes that guard to the fragment's
 * checkLightClick and returns its boolean answer unchanged.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ForwardConcernLightCheck extends ClickCondition {
    private final ClickGuard guard;
    private final ForwardConcernClickListener listener;

    public ForwardConcernLightCheck(ForwardConcernClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
