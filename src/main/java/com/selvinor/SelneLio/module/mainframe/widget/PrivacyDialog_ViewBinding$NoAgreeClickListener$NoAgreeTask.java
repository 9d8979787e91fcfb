/*
 * Runs the decline action of the privacy dialog: it closes the dialog with FALSE as its result
 * and, unlike the agree task, stores nothing, so no acceptance flag is written.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import widget.click.MethodExecutor;

public class PrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask extends MethodExecutor {
    public final PrivacyDialog_ViewBinding$NoAgreeClickListener clickListener;

    public PrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask(PrivacyDialog_ViewBinding$NoAgreeClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        clickListener.dialog.close(Boolean.FALSE);
        return null;
    }
}
