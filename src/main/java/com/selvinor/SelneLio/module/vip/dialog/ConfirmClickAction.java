/*
 * Confirm action for cancelling auto-renew: it dismisses the dialog, requests a delayed loading
 * indicator and sends a DELETE to the checkout/agreements URL, with the response handled by
 * CancelRenewCallback.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.prilanor.android.httpcommon.HttpClientBase;

import widget.click.MethodExecutor;

import app.view.common.helper.ViewLoadingUtils;
import app.agreement.http.ConfigHttpClient;
import app.vip.renew.CancelRenewCallback;

class ConfirmClickAction extends MethodExecutor {
    final ConfirmClickListener listener;

    public ConfirmClickAction(ConfirmClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        CancelAutoRenewDialog dialog = listener.dialog;
        dialog.dismiss();
        // 400 is passed as the delay; the returned Runnable goes to the callback together with the
        // dialog.
        Runnable cancel =  ViewLoadingUtils.showLoadingDelayedWithDefault(dialog.getComponent(), 400, null);
        HttpClientBase client = dialog.getCheckoutV2HttpClient();
        CancelRenewCallback callback = new CancelRenewCallback(dialog, cancel);
        client.engine.delete(client.generateAPIUrl("checkout/agreements"), null, callback);
        return null;
    }
}
