/*
 * Runs the recharge action of the VIP prompt: it posts a statistics event, marks the prompt closed
 * for the current user, opens the VIP recharge page from the dialog's component, and finally
 * dismisses the dialog.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import com.prilanor.android.module.api.PaymentFrom;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

import app.util.AppUtils;

import widget.click.MethodExecutor;

public class VipPromptDialog_ViewBinding$ForwardClickListener$ForwardTask extends MethodExecutor {
    public final VipPromptDialog_ViewBinding$ForwardClickListener clickListener;

    public VipPromptDialog_ViewBinding$ForwardClickListener$ForwardTask(VipPromptDialog_ViewBinding$ForwardClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        VipPromptDialog dialog = clickListener.dialog;
        dialog.statisticsAPI.postEvent("login_renewVIP_ByRenewBox");
        // The prompt is marked closed here too, so going on to recharge is recorded the same way
        // as closing it.
        AppUtils.onVipPromptClosed(dialog.accountAPI.getUser());
        // Open the VIP recharge page
        VipCoinRechargeActivity.Companion.start(dialog.getComponent(), PaymentFrom.TYPE_VIP_HOME, 0);
        dialog.dismiss();
        return null;
    }
}
