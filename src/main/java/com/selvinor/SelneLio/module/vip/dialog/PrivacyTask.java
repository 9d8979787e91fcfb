/*
 * Action for a click on the privacy view: passes the dialog's component, reached through the
 * listener, to VipForwardHelper.forwardPrivacy and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class PrivacyTask extends ClickAction {
    public final PrivacyClickListener listener;

    public PrivacyTask(PrivacyClickListener privacyClickListener, String methodName) {
        super(methodName);
        this.listener = privacyClickListener;
    }

    @Override
    public Object execute() {
        VipForwardHelper.forwardPrivacy(this.listener.dialog.getComponent());
        return null;
    }
}
