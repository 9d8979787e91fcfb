/*
 * Gate for the text's goPlay click: check passes only if the dialog's checkLightClick accepts the
 * ClickAction given at construction.
 */
package com.selvinor.SelneLio.module.ad;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class GoPlayTextLightCheck extends ActionCondition {

    public final GoPlayTextListener listener;
    public final ClickAction action;

    public GoPlayTextLightCheck(GoPlayTextListener listener, String methodName, ClickAction action) {
        super(methodName);
        this.listener = listener;
        this.action = action;
    }

    @Override
    public boolean check() {
        return listener.dialog.checkLightClick(action);
    }
}
