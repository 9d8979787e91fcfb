/*
 * Single condition in the cancel click pipeline: check passes only when the dialog's
 * checkLightClick accepts the ClickAction this condition was built for.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class CancelCheckAction extends ActionCondition {
    final CancelClickListener listener;
    final ClickAction click;

    public CancelCheckAction(CancelClickListener listener, String conditionName, ClickAction click) {
        super(conditionName);
        this.listener = listener;
        this.click = click;
    }

    @Override
    public boolean check() {
        return listener.dialog.checkLightClick(click);
    }
}
