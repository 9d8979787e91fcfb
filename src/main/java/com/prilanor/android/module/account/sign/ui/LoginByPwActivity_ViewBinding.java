/*
 * Binds the password login layout to LoginByPwActivity. It finds each required view by id under
 * the source view and stores the agreement box, the terms text and the terms pop-up view in the
 * activity's fields. It attaches one listener per clickable view, and each listener keeps the
 * target activity for its action to use. The description strings passed to findRequiredView and
 * castView name the field or method each view is bound to. castView also receives the expected
 * class, CheckTextView for the agreement box and TextView for the terms text.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.view.core.checked.CheckTextView;

public final class LoginByPwActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoginByPwActivity_ViewBinding(final LoginByPwActivity target, final View source) {
        // The agreement box is looked up once, and that one view is used both for the field and
        // for the click listener.
        View view = widget.click.ViewBinder2.findRequiredView(source, R.id.ctvAgree, "field 'ctvAgreeBox' and method 'clickTerms'");
        target.ctvAgreeBox = widget.click.ViewBinder2.castView(view, R.id.ctvAgree, "field 'ctvAgreeBox'", CheckTextView.class);
        view.setOnClickListener(new ClickTermsListener(this, target));
        target.tvTerms = widget.click.ViewBinder2.castView(widget.click.ViewBinder2.findRequiredView(source, R.id.tvTerms, "field 'tvTerms'"), R.id.tvTerms, "field 'tvTerms'", TextView.class);
        // termsPop is kept as a plain View with no cast.
        target.termsPop = widget.click.ViewBinder2.findRequiredView(source, R.id.tvTermsPop, "field 'termsPop'");
        // The remaining views are not kept in fields; only their click listeners are attached.
        widget.click.ViewBinder2.findRequiredView(source, R.id.btnLogin, "method 'login'").setOnClickListener(new LoginListener(this, target));
        widget.click.ViewBinder2.findRequiredView(source, R.id.tv_forget_pw, "method 'forgetPw'").setOnClickListener(new ForgetPwListener(this, target));
        widget.click.ViewBinder2.findRequiredView(source, R.id.tv_sign_up, "method 'signUp'").setOnClickListener(new SignUpListener(this, target));
        widget.click.ViewBinder2.findRequiredView(source, R.id.tv_sign_in_sms, "method 'signInBySms'").setOnClickListener(new SignInBySmsListener(this, target));
        widget.click.ViewBinder2.findRequiredView(source, R.id.ivLoginByQQ, "method 'qq'").setOnClickListener(new QqListener(this, target));
        widget.click.ViewBinder2.findRequiredView(source, R.id.ivLoginBySina, "method 'sina'").setOnClickListener(new SinaListener(this, target));
        widget.click.ViewBinder2.findRequiredView(source, R.id.ivLoginByWeChat, "method 'wechat'").setOnClickListener(new WechatListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
