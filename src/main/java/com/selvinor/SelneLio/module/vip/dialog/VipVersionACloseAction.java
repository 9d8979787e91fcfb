/*
 * Click action for the close control of VipVersionADialog. Executing it calls closeDialog on the
 * dialog held by its listener and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

public class VipVersionACloseAction extends ClickAction {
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
