/*
 * Closing step for the dialog's cancel tap: when its action runs, it dismisses the dialog held by
 * the listener and returns null.
 */
package com.selvinor.SelneLio.module.vip.helper;

import widget.click.MethodExecutor;

public class PayFailDialog_ViewBinding$CloseClickListener$CloseDialogTask extends MethodExecutor {
    public final PayFailDialog_ViewBinding$CloseClickListener listener;

    public PayFailDialog_ViewBinding$CloseClickListener$CloseDialogTask(PayFailDialog_ViewBinding$CloseClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        listener.dialog.dismiss();
        return null;
    }
}
