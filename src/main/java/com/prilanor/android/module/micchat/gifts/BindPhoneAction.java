package com.prilanor.android.module.micchat.gifts;

import binding.runtime.ClickAction;


public class BindPhoneAction extends ClickAction {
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
        // Once the phone is bound the real-name status is read again and the rows refreshed.
        dialog.getCommonAPI().bindPhone(dialog.getComponent(), () -> new OnClickAuthCallback<java.io.Serializable>(dialog).onComplete(null));
        return null;
    }
}
