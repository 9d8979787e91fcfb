/*
 * Finds the verify screen's views by id and assigns them to SetPasswordVerifyActivity's fields,
 * then attaches the get-code and next click listeners. Each lookup goes through
 * ViewBinder2.findRequiredView and castView, with a description naming the field and any method it
 * serves.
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

public class SetPasswordVerifyActivity_ViewBinding implements Unbinder {
  @UiThread
  public SetPasswordVerifyActivity_ViewBinding(SetPasswordVerifyActivity target, View source) {
    int titleBarId = R.id.title_bar;
    // The title bar is only looked up and cast. The result is not stored in any field.
    ViewBinder2.castView(ViewBinder2.findRequiredView(source, titleBarId, "field 'titleBar'"), titleBarId, "field 'titleBar'", ActionTitleBar.class);
    int cetPhoneId = R.id.cet_phone;
    target.cetPhone = ViewBinder2.castView(ViewBinder2.findRequiredView(source, cetPhoneId, "field 'cetPhone'"), cetPhoneId, "field 'cetPhone'", ClearableEditText.class);
    int cetSmsCodeId = R.id.cet_sms_code;
    target.cetSmsCode = ViewBinder2.castView(ViewBinder2.findRequiredView(source, cetSmsCodeId, "field 'cetSmsCode'"), cetSmsCodeId, "field 'cetSmsCode'", ClearableEditText.class);
    int tvResendId = R.id.tv_resend;
    // The tv_resend view backs the tvSend field. Its clicks go to SetPwdGetCodeClickListener,
    // which the GetCode rules use to reach the activity.
    View resendView = ViewBinder2.findRequiredView(source, tvResendId, "field 'tvSend' and method 'getCode'");
    target.tvSend = ViewBinder2.castView(resendView, tvResendId, "field 'tvSend'", TextView.class);
    resendView.setOnClickListener(new SetPwdGetCodeClickListener(this, target));
    int btnNextId = R.id.btn_next;
    // The btn_next view backs btnNext. Its clicks go to SetPwdNextClickListener, which the Next
    // rules use to reach the activity.
    View nextView = ViewBinder2.findRequiredView(source, btnNextId, "field 'btnNext' and method 'next'");
    target.btnNext = ViewBinder2.castView(nextView, btnNextId, "field 'btnNext'", Button.class);
    nextView.setOnClickListener(new SetPwdNextClickListener(this, target));
  }
}
