/*
 * Performs the verify step: it shows loading, makes the next button unclickable, reads the text of
 * the SMS code field and sends it as a GET to the verify endpoint. The reply goes to a
 * ChangeMobileNextCallback holding the activity and the button.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import com.prilanor.android.httpcommon.HttpClientBase;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

import app.account.bind.ChangeMobileNextCallback;
import app.util.strings.MessageFormatter;

import java.util.HashMap;

public class VerifyCodeTask extends MethodExecutor {
   public final NextClickListener outer;
   public final View view;

   public VerifyCodeTask(NextClickListener target, String methodName, View clickedView) {
      super(methodName);
      this.outer = target;
      this.view = clickedView;
   }

   @Override
   public Object invoke() {
      ChangeMobileActivity activity = this.outer.activity;
      Button which = ViewBinder2.<Button>castParam(view, "doClick", 0, "next", 0, Button.class);
      activity.showLoading(null);
      which.setClickable(false);
      HttpClientBase client = activity.presenter;
      String code = MessageFormatter.getEditTextString(activity.cetSmsCode);
      ChangeMobileNextCallback callback = new ChangeMobileNextCallback(activity, which);
      String url = client.generateAPIUrl("user/verify_sms_check_owner");
      // The request carries one parameter, smsCode, set to the field's text; for an entered
      // 123456, the map holds smsCode mapped to 123456.
      HashMap params = MessageFormatter.newHashMapOfPair("smsCode", code);
      client.engine.get(url, params, callback);
      return null;
   }
}
