/*
 * Runs the dialog's follow action. invoke2 posts a statistics event and a customer-service
 * tracking label, then copies the configured kf_wechat value to the clipboard and shows a toast.
 * Finally it launches the Wechat platform client through AppIntents and dismisses the dialog.
 */
package com.selvinor.SelneLio.module.userinfo.widget;

import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.R;

import widget.click.MethodExecutor;

import app.handler.AppIntents;
import app.handler.ClipboardUtils;
import app.track.CustomerServiceTracker;

public class FocusCallback extends MethodExecutor {
    public final FocusClickListener listener;

    public FocusCallback(FocusClickListener focusClickListener, String methodName) {
        super(methodName);
        this.listener = focusClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke2() {
        ContactServiceDialog dialog = this.listener.dialog;
        dialog.statistics.postEvent("my_Service_follow");
        CustomerServiceTracker.reportContactCustomerService("联系客服-去关注");
        // The value is copied before the client is launched, so it is already on the clipboard
        // when the other app opens.
        ClipboardUtils.copyText(dialog.getContext(), dialog.config.getConfig().kf_wechat);
        dialog.showToast(R.string.setting_copy_official_accounts_dialog_title);
        AppIntents.launchClient(dialog.getContext(), Platform.Wechat);
        dialog.dismiss();
        return null;
    }
}
