/*
 * Report-click condition that returns the dialog's checkStatus answer for the guard it was built
 * with. It keeps no state beyond its owner and that guard.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

class ReportStatusCheck extends ClickCondition {
    final ReportClick owner;

    final ClickGuard guard;

    ReportStatusCheck(ReportClick owner, String methodName, ClickGuard guard) {
        super(methodName);
        this.owner = owner;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return owner.dialog.checkStatus(guard);
    }
}
