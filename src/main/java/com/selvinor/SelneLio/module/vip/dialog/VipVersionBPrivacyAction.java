/*
 * Click action for the tvPrivacy view of VipVersionBDialog. Executing it hands the dialog's
 * component to VipForwardHelper.forwardPrivacy and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class VipVersionBPrivacyAction extends ClickAction {
    public final VipVersionBPrivacyClickListener listener;

    public VipVersionBPrivacyAction(
            VipVersionBPrivacyClickListener listener,
            String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The dialog is read through the listener when the action runs.
        VipForwardHelper.forwardPrivacy(listener.dialog.getComponent());
        return null;
    }
}
