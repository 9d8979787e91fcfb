/*
 * Light-click condition for the header-background guard: require forwards that guard to the
 * fragment's checkLightClick and returns its boolean result unchanged.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ReplaceBackgroundLightCheck extends ClickCondition {
    private final ClickGuard guard;
    private final ReplaceBackgroundClickListener listener;

    public ReplaceBackgroundLightCheck(ReplaceBackgroundClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
