/*
 * Click action for the tvPurchase view of VipVersionBDialog. Executing it hands the dialog's
 * component to VipForwardHelper.forwardPurchase and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class VipVersionBPurchaseAction extends ClickAction {
    public final VipVersionBPurchaseClickListener listener;

    public VipVersionBPurchaseAction(
            VipVersionBPurchaseClickListener listener,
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
