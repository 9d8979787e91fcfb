/*
 * Runs the close action of the VIP prompt: it reports the prompt as closed for the account's
 * current user through AppUtils, then dismisses the dialog without opening any other page.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import app.util.AppUtils;

import widget.click.MethodExecutor;

public class VipPromptDialog_ViewBinding$CloseClickListener$CloseTask extends MethodExecutor {
    public final VipPromptDialog_ViewBinding$CloseClickListener clickListener;

    public VipPromptDialog_ViewBinding$CloseClickListener$CloseTask(VipPromptDialog_ViewBinding$CloseClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        VipPromptDialog dialog = clickListener.dialog;
        AppUtils.onVipPromptClosed(dialog.accountAPI.getUser());
        dialog.dismiss();
        return null;
    }
}
