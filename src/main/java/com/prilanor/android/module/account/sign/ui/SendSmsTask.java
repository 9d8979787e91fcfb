/*
 * Body of the resend action: it disables tvSend, shows loading and sends a GET to
 * user/send_verify_sms with the entered phone as mobilePhoneNumber. The outcome is left to
 * BindPhoneCodeCallback.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.httpcommon.HttpClientBase;

import app.account.bind.BindPhoneCodeCallback;
import app.util.strings.MessageFormatter;
import widget.click.MethodExecutor;

import java.util.HashMap;

public class SendSmsTask extends MethodExecutor {

    public final SendSmsClickListener owner;

    public SendSmsTask(SendSmsClickListener owner, String action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        BindPhoneActivity activity = this.owner.activity;
        // Disabled before the asynchronous request, which is started as the last step.
        activity.tvSend.setClickable(false);
        activity.showLoading(null);
        HttpClientBase client = activity.accountClient;
        String phone = MessageFormatter.getEditTextString(activity.cetPhone);
        BindPhoneCodeCallback callback = new BindPhoneCodeCallback(activity);
        String url = client.generateAPIUrl("user/send_verify_sms");
        HashMap params = MessageFormatter.mapOf("mobilePhoneNumber", phone);
        client.engine.get(url, params, callback);
        // Returns null; any result arrives through the callback.
        return null;
    }
}
