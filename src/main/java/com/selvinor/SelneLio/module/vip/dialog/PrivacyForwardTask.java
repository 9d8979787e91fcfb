/*
 * Click action that sends the listener's dialog component to VipForwardHelper.forwardPrivacy. The
 * binding names this forwardPrivacy for tvPrivacy.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class PrivacyForwardTask extends ClickAction {
    public final PrivacyClickListener listener;

    public PrivacyForwardTask(PrivacyClickListener privacyClickListener, String methodName) {
        super(methodName);
        this.listener = privacyClickListener;
    }

    @Override
    public Object execute() {
        // Nothing is returned from the action, so execute yields null.
        VipForwardHelper.forwardPrivacy(this.listener.dialog.getComponent());
        return null;
    }
}
