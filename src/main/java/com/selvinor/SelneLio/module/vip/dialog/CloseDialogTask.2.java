package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

/**
 * Closes the dialog once the click is allowed through. It always returns null.
 */
public class CloseDialogTask extends e {
    public final CloseDialogListener listener;

    public CloseDialogTask(CloseDialogListener closeDialogListener, String str) {
        super(str);
        this.listener = closeDialogListener;
    }

    @Override
    public Object execute() {
        this.listener.dialog.closeDialog();
        return null;
    }
}
