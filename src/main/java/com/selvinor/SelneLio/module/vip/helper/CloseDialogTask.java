/*
 * Closes the dialog for the close click by posting the cancel event on the listener's dialog and
 * then dismissing it, returning null as its result.
 */
package com.selvinor.SelneLio.module.vip.helper;

import widget.click.MethodExecutor;

public class CloseDialogTask extends MethodExecutor {
    public final CloseDialogClickListener listener;

    public CloseDialogTask(CloseDialogClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        PostPaidAdRewardDialog postPaidAdRewardDialog = this.listener.dialog;
        postPaidAdRewardDialog.postEvent("click_tpl_pay_cancel", "模板取消付费", null);
        postPaidAdRewardDialog.dismiss();
        return null;
    }
}
