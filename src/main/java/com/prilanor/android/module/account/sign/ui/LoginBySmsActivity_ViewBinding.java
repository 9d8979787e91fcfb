/*
 * Binds the login-by-SMS screen. Each required view is looked up in the root view. The agreement
 * box, terms text and terms popup are stored on the activity. Every tappable view gets its own
 * debounced click listener, and each listener is given the binding and the activity. When tapped,
 * each listener later calls back into that activity, so the activity's fields must be bound before
 * any tap is handled.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.view.core.checked.CheckTextView;

import widget.click.ViewBinder2;

public final class LoginBySmsActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public LoginBySmsActivity_ViewBinding(LoginBySmsActivity v, View view) {
        // The agreement view is both a field and a click target, so it is looked up once, cast for
        // the field and reused for the listener below.
        View agreeView = ViewBinder2.findRequiredView(view, R.id.ctvAgree, "field 'ctvAgreeBox' and method 'clickTerms'");
        v.ctvAgreeBox = ViewBinder2.castView(agreeView, R.id.ctvAgree, "field 'ctvAgreeBox'", CheckTextView.class);
        // Tapping the agreement box flips its checked state through TermsClickListener and
        // ToggleAgreeAction.
        agreeView.setOnClickListener(new TermsClickListener(this, v));
        v.tvTerms = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tvTerms, "field 'tvTerms'"), R.id.tvTerms, "field 'tvTerms'", TextView.class);
        v.termsPop = ViewBinder2.findRequiredView(view, R.id.tvTermsPop, "field 'termsPop'");
        // The resend view's listener is the owner type used by SendSmsCodeAction, NetworkCheck and
        // InputCheck.
        ViewBinder2.findRequiredView(view, R.id.tvResend, "method 'getCode'").setOnClickListener(new LoginSmsGetCodeClickListener(this, v));
        ViewBinder2.findRequiredView(view, R.id.tv_sign_in_sms, "method 'signInBySms'").setOnClickListener(new SignInBySmsClickListener(this, v));
        ViewBinder2.findRequiredView(view, R.id.tv_sign_up, "method 'signUp'").setOnClickListener(new SignUpClickListener(this, v));
        // Only this login listener runs conditions (network, input, light click) before its
        // action; the terms, sign-in, sign-up and social-login listeners attach none.
        ViewBinder2.findRequiredView(view, R.id.btnLogin, "method 'login'").setOnClickListener(new LoginClickListener(this, v));
        ViewBinder2.findRequiredView(view, R.id.ivLoginByQQ, "method 'qq'").setOnClickListener(new QqClickListener(this, v));
        ViewBinder2.findRequiredView(view, R.id.ivLoginBySina, "method 'sina'").setOnClickListener(new SinaClickListener(this, v));
        ViewBinder2.findRequiredView(view, R.id.ivLoginByWeChat, "method 'wechat'").setOnClickListener(new WechatClickListener(this, v));
    }
}
