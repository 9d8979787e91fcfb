/*
 * Click action for the tvInvalid view of VipVersionADialog. Executing it passes the dialog's
 * component to VipForwardHelper.forwardCoinInvalid and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class VipVersionACoinInvalidAction extends ClickAction {
    public final VipVersionACoinInvalidClickListener listener;

    public VipVersionACoinInvalidAction(
            VipVersionACoinInvalidClickListener listener,
            String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The dialog is looked up through the listener when the action runs, not when it is built.
        VipForwardHelper.forwardCoinInvalid(listener.dialog.getComponent());
        return null;
    }
}
