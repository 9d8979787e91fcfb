package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import i0.b.c;

/**
 * require returns whatever the dialog's checkLightClick says about the close click's join point.
 */
public class CloseLightClickCheck extends c {
    public final CloseDialogListener listener;
    public final ClickGuard joinPoint;

    public CloseLightClickCheck(CloseDialogListener closeDialogListener, String str, ClickGuard joinPoint) {
        super(str);
        this.listener = closeDialogListener;
        this.joinPoint = joinPoint;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.joinPoint);
    }
}
