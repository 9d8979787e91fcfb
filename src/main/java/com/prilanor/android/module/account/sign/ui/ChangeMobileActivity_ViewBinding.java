/*
 * Binds the change-mobile screen. It finds four views inside the given root, casts each to its
 * widget type and assigns it to a field of the target activity. It then hooks the resend text and
 * the next button to their click listeners. Both listeners keep the target, so the click paths
 * later read these same fields, such as the SMS code field.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import widget.click.ViewBinder2;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
   @UiThread
   public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
      View phoneView = ViewBinder2.findView(source, R.id.cet_phone, "field 'cetPhone'");
      target.cetPhone = ViewBinder2.castView(phoneView, R.id.cet_phone, "field 'cetPhone'", ClearableEditText.class);
      View smsCodeView = ViewBinder2.findView(source, R.id.cet_sms_code, "field 'cetSmsCode'");
      target.cetSmsCode = ViewBinder2.castView(smsCodeView, R.id.cet_sms_code, "field 'cetSmsCode'", ClearableEditText.class);
      View resendView = ViewBinder2.findView(source, R.id.tv_resend, "field 'tvSend' and method 'getCode'");
      target.tvSend = ViewBinder2.castView(resendView, R.id.tv_resend, "field 'tvSend'", TextView.class);
      // The listener is attached to the found view, which is the same object now held in tvSend.
      resendView.setOnClickListener(new GetCodeClickListener(this, target));
      View nextView = ViewBinder2.findView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
      target.btnNext = ViewBinder2.castView(nextView, R.id.btn_next, "field 'btnNext'", Button.class);
      nextView.setOnClickListener(new NextClickListener(this, target));
   }

   @Override
   public void unbind() {
   }
}
