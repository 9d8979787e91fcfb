/*
 * Single condition in the confirm click pipeline: check passes only when the dialog's
 * checkLightClick accepts the ClickAction given at construction.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ActionCondition;
import widget.click.ClickAction;

class ConfirmCheckAction extends ActionCondition {
    final ConfirmClickListener listener;
    final ClickAction click;

    public ConfirmCheckAction(ConfirmClickListener listener, String conditionName, ClickAction click) {
        super(conditionName);
        this.listener = listener;
        this.click = click;
    }

    @Override
    public boolean check() {
        return listener.dialog.checkLightClick(click);
    }
}
