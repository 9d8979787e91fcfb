/*
 * First condition of the won-like guard: require returns the fragment's checkLightClick result for
 * the guard it was created with.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class WonLikeDialogLightCheck extends ClickCondition {
    private final ClickGuard guard;
    private final WonLikeDialogClickListener listener;

    public WonLikeDialogLightCheck(WonLikeDialogClickListener listener, String code, ClickGuard guard) {
        super(code);

        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
