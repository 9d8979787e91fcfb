/*
 * Action behind the close button's guard: when the guard runs it, it calls the dialog's
 * closeDialog and returns null, as every task here does.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

public class FullScreenVipCloseDialogTask extends ClickAction {
    public final CloseDialogListener listener;

    public FullScreenVipCloseDialogTask(CloseDialogListener closeDialogListener, String methodName) {
        super(methodName);
        this.listener = closeDialogListener;
    }

    @Override
    public Object execute() {
        this.listener.dialog.closeDialog();
        return null;
    }
}
