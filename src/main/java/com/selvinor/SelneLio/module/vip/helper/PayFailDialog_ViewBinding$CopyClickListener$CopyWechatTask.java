/*
 * On the copy tap, logs a click event, copies a fixed channel text to the clipboard, confirms this
 * with a toast, opens the client named by Platform.Wechat and then closes the dialog.
 */
package com.selvinor.SelneLio.module.vip.helper;

import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.R;

import app.handler.AppIntents;
import app.handler.KeyboardUtils;

import widget.click.MethodExecutor;

public class PayFailDialog_ViewBinding$CopyClickListener$CopyWechatTask extends MethodExecutor {
    public final PayFailDialog_ViewBinding$CopyClickListener listener;

    public PayFailDialog_ViewBinding$CopyClickListener$CopyWechatTask(PayFailDialog_ViewBinding$CopyClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        PayFailDialog dialog = listener.dialog;
        dialog.postEvent("rechargeProblem_clickwechat", null);
        KeyboardUtils.copyToClipboard(dialog.getContext(), "SampleChannel");
        dialog.showToast(R.string.copy_success);
        AppIntents.launchClient(dialog.getContext(), Platform.Wechat);
        // The dialog is dismissed only after the clipboard, toast and launch calls, each of which
        // reads the dialog or its context.
        dialog.dismiss();
        return null;
    }
}
