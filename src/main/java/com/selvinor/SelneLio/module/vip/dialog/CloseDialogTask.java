package com.selvinor.SelneLio.module.vip.dialog;

import i0.b.e;

/**
 * Action for an ivClose click.
 */
public class CloseDialogTask extends e {
    public final CloseDialogClickListener listener;

    public CloseDialogTask(CloseDialogClickListener closeDialogClickListener, String str) {
        super(str);
        this.listener = closeDialogClickListener;
    }

    @Override
    public Object execute() {
        // Closes the dialog itself without any navigation.
        this.listener.dialog.closeDialog();
        return null;
    }
}
