/*
 * Runs the agree action for the privacy dialog: it records acceptance in a store shared across
 * processes, then closes the dialog with TRUE as its result.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import app.storage.MultiProcessKv;

import widget.click.MethodExecutor;

public class PrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask extends MethodExecutor {
    public final PrivacyDialog_ViewBinding$AgreeClickListener clickListener;

    public PrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask(PrivacyDialog_ViewBinding$AgreeClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        PrivacyDialog dialog = clickListener.dialog;
        // Remember that the privacy terms were accepted
        MultiProcessKv.openStore().encode("sp_dp_privacy_dialog", true);
        // TRUE tells the dialog's result handler that the user agreed.
        dialog.close(Boolean.TRUE);
        return null;
    }
}
