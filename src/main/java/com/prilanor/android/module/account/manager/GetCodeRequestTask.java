/*
 * Sends the code request for account cancellation. It shows loading, disables the tapped text view
 * and reads the phone field. It then issues a GET with caching disabled, and a callback holding
 * both the activity and that view takes the reply.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import app.account.manager.SendCodeCallback;
import app.http.core.CacheConfig;
import app.util.strings.MessageFormatter;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

import java.util.HashMap;
import java.util.Objects;

public class GetCodeRequestTask extends MethodExecutor {
    public final GetCodeClickListener listener;
    @SuppressWarnings({"all"})
    public final View view;
    public GetCodeRequestTask(final GetCodeClickListener listener, final String origin, final View view) {
        super(origin);
        this.listener = listener;
        this.view = view;
    }
    @Override
    public Object invoke2() {
        SafetyVerifyActivity activity = listener.activity;
        // The tapped view is cast to TextView so it can be made unclickable and passed to the
        // callback.
        TextView textView = ViewBinder2.castParam(view, "doClick", 0, "getCode", 0, TextView.class);
        activity.showLoading(null);
        // This stops repeat sends while the request is out; nothing in this method turns the view
        // back on.
        textView.setClickable(false);
        HttpClientBase client = activity.httpClient;
        // This fails with a NullPointerException if the activity has no HTTP client, after loading
        // is shown and the view is already disabled.
        Objects.requireNonNull(client);
        String phone = MessageFormatter.textOf((ClearableEditText) activity.findViewById(R.id.cetPhone));
        SendCodeCallback callback = new SendCodeCallback(activity, textView);
        String url = client.generateAPIUrl("sms/account/cancellation");
        HashMap params = MessageFormatter.mapOf("mobilePhoneNumber", phone);
        client.engine.get(CacheConfig.of(CacheStrategy.Disable), url, params, callback);
        return null;
    }
}
