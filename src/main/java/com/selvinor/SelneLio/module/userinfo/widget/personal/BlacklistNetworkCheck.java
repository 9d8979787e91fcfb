/*
 * Blacklist-click condition that returns the dialog's checkNetwork result for the shared guard. It
 * holds only its owner and that guard, and computes nothing itself.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

class BlacklistNetworkCheck extends ClickCondition {
    final BlacklistClick owner;

    final ClickGuard guard;

    BlacklistNetworkCheck(BlacklistClick owner, String methodName, ClickGuard guard) {
        super(methodName);
        this.owner = owner;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return owner.dialog.checkNetwork(guard);
    }
}
