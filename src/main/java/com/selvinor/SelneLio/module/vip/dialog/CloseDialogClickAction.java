/*
 * Close-button action for RechargeDialog: invoke posts the payPopup_close event through the
 * dialog's StatisticsAPI, then dismisses the dialog and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.prilanor.android.module.api.StatisticsAPI;

import widget.click.MethodExecutor;

class CloseDialogClickAction extends MethodExecutor {
    final CloseDialogClickListener listener;

    public CloseDialogClickAction(CloseDialogClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        RechargeDialog dialog = listener.dialog;
        StatisticsAPI statistics = dialog.getStatistics();
        // Posted before dismiss, while the dialog is still showing.
        statistics.postEvent("payPopup_close");
        dialog.dismiss();
        return null;
    }
}
