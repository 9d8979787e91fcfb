/*
 * Requests a login SMS code for the phone number typed on the screen. Once the agreement check
 * passes, it posts tracking events, disables the resend view and shows a loading indicator. It
 * then sends a GET to the user/send_login_sms endpoint with the phone number as the single
 * mobilePhoneNumber parameter. An SmsSendCallback bound to the activity receives the response.
 */
package com.prilanor.android.module.account.sign.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import app.http.core.CacheConfig;
import app.account.bind.SmsSendCallback;
import app.account.login.social.LoginPresenter;
import app.scroll.RegisterTracker;
import app.util.strings.MessageFormatter;

import widget.click.MethodExecutor;

import java.util.HashMap;

public class SendSmsCodeAction extends MethodExecutor {
    
    public final LoginSmsGetCodeClickListener owner;
    
    public SendSmsCodeAction(LoginSmsGetCodeClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        if (owner.activity.checkAgreement()) {
            // Tracking and the success event are posted before the request is sent, so they record
            // the tap, not the server's reply.
            RegisterTracker.postGetCode("登录");
            owner.activity.eventReporter.postEvent("getVerificationCode_success", null, null);
            final TextView tvResend = owner.activity.findViewById(R.id.tvResend);
            // Disabled before the request so further taps cannot send another code meanwhile;
            // nothing in this method re-enables it.
            tvResend.setClickable(false);
            owner.activity.showLoading(null);
            LoginPresenter presenter = owner.activity.getUserLoginController();
            EditText phoneInput = ((ClearableEditText) owner.activity.findViewById(R.id.cetPhone)).getEditText();
            SmsSendCallback callback = new SmsSendCallback(owner.activity);
            HttpClientBase client = presenter.userApi;
            // The raw text is sent as is: no trimming, emptiness or format check happens here.
            String phone = phoneInput.getText().toString();
            String url = client.generateAPIUrl("user/send_login_sms");
            HashMap params = MessageFormatter.singleEntryMap("mobilePhoneNumber", phone);
            // Caching is disabled, so every request goes to the server instead of reusing an
            // earlier reply.
            client.engine.get(CacheConfig.create(CacheStrategy.Disable), url, params, callback);
        }
        return null;
    }
}
