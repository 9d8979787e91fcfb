/*
 * Click action for the tvPurchase view of VipVersionADialog. Executing it hands the dialog's
 * component to VipForwardHelper.forwardPurchase and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class VipVersionAPurchaseAction extends ClickAction {
    public final VipVersionAPurchaseClickListener listener;

    public VipVersionAPurchaseAction(
            VipVersionAPurchaseClickListener listener,
            String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The dialog is read through the listener when the action runs.
        VipForwardHelper.forwardPurchase(listener.dialog.getComponent());
        return null;
    }
}
