/*
 * Binds UserRegisterActivity's fields to views in the given source by resource id, casting each to
 * its declared widget type. Three views (resend, next, agree) also get click listeners that
 * receive this binding and the activity. Every lookup uses ButterKnife's required-view helpers, so
 * a missing id or wrong type fails while binding instead of leaving a null field.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    // Reused for each clickable view so the same lookup feeds both the field cast and
    // setOnClickListener.
    android.view.View view;
    target.titleBar = Utils.castView(Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.title_bar, "field 'titleBar'"), com.prilanor.android.module.account.R.id.title_bar, "field 'titleBar'", com.prilanor.android.module.widget.ActionTitleBar.class);
    target.cetPhone = Utils.castView(Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.cet_phone, "field 'cetPhone'"), com.prilanor.android.module.account.R.id.cet_phone, "field 'cetPhone'", com.prilanor.android.text.ClearableEditText.class);
    target.cetSmsCode = Utils.castView(Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.cet_sms_code, "field 'cetSmsCode'"), com.prilanor.android.module.account.R.id.cet_sms_code, "field 'cetSmsCode'", com.prilanor.android.text.ClearableEditText.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.tv_resend, "field 'tvSend' and method 'getCode'");
    target.tvSend = Utils.castView(view, com.prilanor.android.module.account.R.id.tv_resend, "field 'tvSend'", android.widget.TextView.class);
    // The listener is given the binding and the activity, so its click handling can reach activity
    // fields such as ctvAgreeBox.
    view.setOnClickListener(new RegisterGetCodeClickListener(this, target));
    view = Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, com.prilanor.android.module.account.R.id.btn_next, "field 'btnNext'", android.widget.Button.class);
    view.setOnClickListener(new RegisterNextClickListener(this, target));
    view = Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.ctvAgree, "field 'ctvAgreeBox' and method 'clickTerms'");
    target.ctvAgreeBox = Utils.castView(view, com.prilanor.android.module.account.R.id.ctvAgree, "field 'ctvAgreeBox'", com.prilanor.android.view.core.checked.CheckTextView.class);
    view.setOnClickListener(new RegisterTermsClickListener(this, target));
    target.tvTerms = Utils.castView(Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.tvTerms, "field 'tvTerms'"), com.prilanor.android.module.account.R.id.tvTerms, "field 'tvTerms'", android.widget.TextView.class);
    // termsPop is stored as a plain View with no castView step, so any view type at this id is
    // accepted.
    target.termsPop = Utils.findRequiredView(source, com.prilanor.android.module.account.R.id.tvTermsPop, "field 'termsPop'");
  }
}
