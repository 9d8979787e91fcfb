/*
 * Wires a BindPhoneActivity to its inflated layout. The constructor looks up each required view by
 * id in source, casts it to the field's type and stores it on the target. It then attaches click
 * listeners to the complete button and the resend text, and those listeners run the guarded
 * bind-phone request and the SMS-code request.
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

import butterknife.internal.Utils;

public class BindPhoneActivity_ViewBinding implements Unbinder {

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        target.titleBar = Utils.castView(Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", ActionTitleBar.class);
        target.cetPhone = Utils.castView(Utils.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'"), R.id.cet_phone, "field 'cetPhone'", ClearableEditText.class);
        target.cetSmsCode = Utils.castView(Utils.findRequiredView(source, R.id.cet_sms_code, "field 'cetSmsCode'"), R.id.cet_sms_code, "field 'cetSmsCode'", ClearableEditText.class);
        // One lookup serves both the field and its click listener, so the description names both;
        // if the view is missing, ButterKnife's error mentions each.
        View view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'complete'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        view.setOnClickListener(new CompleteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvSend' and method 'obtainSmsCode'");
        target.tvSend = Utils.castView(view, R.id.tv_resend, "field 'tvSend'", TextView.class);
        view.setOnClickListener(new SendSmsClickListener(this, target));
    }

}
