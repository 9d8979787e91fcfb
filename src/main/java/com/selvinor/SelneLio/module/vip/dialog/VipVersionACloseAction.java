package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

/**
 * Action for the ivClose click. It closes the dialog directly instead of forwarding anywhere.
 */
public class VipVersionACloseAction extends e {
    public final VipVersionACloseClickListener listener;

    public VipVersionACloseAction(
            VipVersionACloseClickListener listener,
            String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.dialog.closeDialog();
        return null;
    }
}
