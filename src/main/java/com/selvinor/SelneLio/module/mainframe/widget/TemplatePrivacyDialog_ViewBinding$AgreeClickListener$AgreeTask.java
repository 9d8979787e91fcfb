/*
 * Runs the agree action of the facial privacy dialog by closing it with TRUE as its result. Unlike
 * the other privacy dialog's agree task, it writes nothing to storage first.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import widget.click.MethodExecutor;

public class TemplatePrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask extends MethodExecutor {
    public final TemplatePrivacyDialog_ViewBinding$AgreeClickListener clickListener;

    public TemplatePrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask(TemplatePrivacyDialog_ViewBinding$AgreeClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        clickListener.dialog.close(Boolean.TRUE);
        return null;
    }
}
