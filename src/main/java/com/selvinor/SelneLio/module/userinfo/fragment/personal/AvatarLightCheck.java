/*
 * Light-click condition for the avatar guard: require returns whatever the fragment's
 * checkLightClick says about the guard this condition was built with.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class AvatarLightCheck extends ClickCondition {
    private final ClickGuard guard;
    private final AvatarClickListener listener;

    public AvatarLightCheck(AvatarClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
