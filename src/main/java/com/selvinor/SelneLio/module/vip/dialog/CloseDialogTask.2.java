package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

/**
 * Closes the dialog once the click is allowed through. It always returns null.
 */
public class CloseDialogTask extends ClickAction {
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
