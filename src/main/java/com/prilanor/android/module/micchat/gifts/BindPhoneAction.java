package com.prilanor.android.module.micchat.gifts;

import i0.b.e;

import app.shared.common.account.phone.callback.BindPhoneCallback;

public class BindPhoneAction extends e {
    public final BindPhoneClickListener outer;

    public BindPhoneAction(BindPhoneClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object execute() {
        GiftsWithdrawDialog dialog = this.outer.dialog;
        // The dialog itself is handed to the callback. Nothing else runs after the bind request is
        // started.
        dialog.accountAPI.bindPhone(dialog.getComponent(), new BindPhoneCallback(dialog));
        return null;
    }
}
