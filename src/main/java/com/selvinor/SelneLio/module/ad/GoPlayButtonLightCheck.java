/*
 * Condition that lets the goPlay click through only when the dialog's checkLightClick accepts the
 * ClickAction this check was built with.
 */
package com.selvinor.SelneLio.module.ad;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class GoPlayButtonLightCheck extends ActionCondition {

    public final GoPlayButtonListener listener;
    public final ClickAction action;

    public GoPlayButtonLightCheck(GoPlayButtonListener listener, String methodName, ClickAction action) {
        super(methodName);
        this.listener = listener;
        this.action = action;
    }

    @Override
    public boolean check() {
        return listener.dialog.checkLightClick(action);
    }
}
