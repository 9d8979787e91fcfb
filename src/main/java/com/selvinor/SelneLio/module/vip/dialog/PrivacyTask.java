package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

import app.common.base.module.vip.forward.VipPageForwarder;

public class PrivacyTask extends e {
    public final PrivacyClickListener listener;

    public PrivacyTask(PrivacyClickListener privacyClickListener, String str) {
        super(str);
        this.listener = privacyClickListener;
    }

    @Override
    public Object execute() {
        // Forwards with the dialog's current component and always returns null.
        VipPageForwarder.forwardPrivacy(this.listener.dialog.getComponent());
        return null;
    }
}
