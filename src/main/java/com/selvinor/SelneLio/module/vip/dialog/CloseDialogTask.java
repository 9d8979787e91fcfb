/*
 * Click action that closes the listener's dialog. execute() returns null because the action
 * produces no value.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

public class CloseDialogTask extends ClickAction {
    public final CloseDialogClickListener listener;

    public CloseDialogTask(CloseDialogClickListener closeDialogClickListener, String methodName) {
        super(methodName);
        this.listener = closeDialogClickListener;
    }

    @Override
    public Object execute() {
        // The dialog is reached through the listener, so the two must stay linked.
        this.listener.dialog.closeDialog();
        return null;
    }
}
