/*
 * Blacklist-click condition that returns the dialog's checkLoggedIn result for the shared guard. A
 * false answer from the dialog is what this condition reports for the click.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

class BlacklistLoginCheck extends ClickCondition {
    final BlacklistClick owner;

    final ClickGuard guard;

    BlacklistLoginCheck(BlacklistClick owner, String methodName, ClickGuard guard) {
        super(methodName);
        this.owner = owner;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return owner.dialog.checkLoggedIn(guard);
    }
}
