/*
 * Light-click condition for the fans-count guard: require returns the fragment's checkLightClick
 * verdict for that guard.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ForwardFansLightCheck extends ClickCondition {
    private final ClickGuard guard;
    private final ForwardFansClickListener listener;

    public ForwardFansLightCheck(ForwardFansClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
