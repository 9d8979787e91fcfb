/*
 * Blacklist-click condition whose result is the dialog's checkLightClick answer for the guard it
 * was built with. It keeps no state beyond its owner and that guard.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

class BlacklistLightClickCheck extends ClickCondition {
    final BlacklistClick owner;

    final ClickGuard guard;

    BlacklistLightClickCheck(BlacklistClick owner, String methodName, ClickGuard guard) {
        super(methodName);
        this.owner = owner;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return owner.dialog.checkLightClick(guard);
    }
}
