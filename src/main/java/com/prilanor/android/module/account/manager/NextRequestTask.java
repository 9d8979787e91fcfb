/*
 * Submits the SMS code for account-cancellation verification. It shows loading, reads the code
 * field and sends it as the smsCode parameter in a GET with caching disabled, and a callback bound
 * to the activity takes the reply.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import app.account.manager.VerifyCodeCallback;
import app.http.core.CacheConfig;
import app.util.strings.MessageFormatter;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

import java.util.HashMap;
import java.util.Objects;

public class NextRequestTask extends MethodExecutor {
    public final NextClickListener listener;
    @SuppressWarnings({"all"})
    public final View view;
    public NextRequestTask(final NextClickListener listener, final String origin, final View view) {
        super(origin);
        this.listener = listener;
        this.view = view;
    }
    @Override
    public Object invoke2() {
        SafetyVerifyActivity activity = listener.activity;
        // The cast result is unused; unlike the send-code task, this one leaves the tapped view
        // clickable.
        ViewBinder2.castParam(view, "doClick", 0, "next", 0, Button.class);
        activity.showLoading(null);
        HttpClientBase client = activity.httpClient;
        // If the activity has no HTTP client, this throws a NullPointerException after loading is
        // shown but before the code field is read.
        Objects.requireNonNull(client);
        String code = MessageFormatter.textOf((ClearableEditText) activity.findViewById(R.id.cetSmsCode));
        VerifyCodeCallback callback = new VerifyCodeCallback(activity);
        String url = client.generateAPIUrl("verify/account/cancellation");
        HashMap params = MessageFormatter.mapOf("smsCode", code);
        client.engine.get(CacheConfig.of(CacheStrategy.Disable), url, params, callback);
        return null;
    }
}
