/*
 * Binds the verify-code screen's views onto ResetPwd2VerCodeActivity's public fields and attaches
 * its click listeners. The resend label is stored as tvSend and also given a
 * ResetPwdGetCodeClickListener. The next button gets a ResetPwdNextClickListener; both listeners
 * are built with this binding and the target activity.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.text.ClearableEditText;

import widget.click.ViewBinder2;

public class ResetPwd2VerCodeActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public ResetPwd2VerCodeActivity_ViewBinding(ResetPwd2VerCodeActivity target, View source) {
        target.titleBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", ActionTitleBar.class);
        // The SMS code field is bound from the cet_phone id, the same id the phone screen uses for
        // its phone field.
        target.cetSmsCode = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.cet_phone, "field 'cetSmsCode'"), R.id.cet_phone, "field 'cetSmsCode'", ClearableEditText.class);
        View view;
        // One found view serves as both the field and the click target, so the listener fires on
        // the very view stored in tvSend.
        view = ViewBinder2.findRequiredView(source, R.id.tv_resend, "field 'tvSend' and method 'getCode'");
        target.tvSend = ViewBinder2.castView(view, R.id.tv_resend, "field 'tvSend'", TextView.class);
        view.setOnClickListener(new ResetPwdGetCodeClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
        target.btnNext = ViewBinder2.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        // btn_next triggers the verify action through ResetPwdNextClickListener.
        view.setOnClickListener(new ResetPwdNextClickListener(this, target));
    }
}
