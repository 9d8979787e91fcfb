/*
 * Supplies the condition a close click's guard evaluates; the answer is exactly the dialog's
 * checkLightClick result for the join point passed in at construction.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseLightClickCheck extends ClickCondition {
    public final CloseDialogListener listener;
    public final ClickGuard joinPoint;

    public CloseLightClickCheck(CloseDialogListener closeDialogListener, String name, ClickGuard joinPoint) {
        super(name);
        this.listener = closeDialogListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
