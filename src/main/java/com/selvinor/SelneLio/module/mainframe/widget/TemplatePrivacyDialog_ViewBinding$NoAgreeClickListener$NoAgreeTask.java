/*
 * Runs the decline action of the facial privacy dialog: it closes the dialog with FALSE as its
 * result, telling whoever reads that result that the user refused, and stores nothing.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import widget.click.MethodExecutor;

public class TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask extends MethodExecutor {
    public final TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener clickListener;

    public TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask(TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        clickListener.dialog.close(Boolean.FALSE);
        return null;
    }
}
