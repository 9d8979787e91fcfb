package com.selvinor.SelneLio.module.vip.dialog;

import widget.click.ClickGuard;
import i0.b.c;

/**
 * Click condition that holds only when the dialog's checkLightClick accepts the guard built for
 * this click.
 */
public class VipVersionAPurchaseGuard extends c {
    public final VipVersionAPurchaseClickListener listener;
    public final ClickGuard guard;

    public VipVersionAPurchaseGuard(
            VipVersionAPurchaseClickListener listener,
            String name,
            ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }
}
