/*
 * Performs the resend step: it shows the activity's loading indicator, makes the tapped view
 * unclickable and issues a GET to the send-SMS endpoint with no parameters. The reply goes to a
 * MobileCodeCallback that holds the activity and the same view.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.httpcommon.HttpClientBase;

import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

import app.account.bind.MobileCodeCallback;

public class SendCodeTask extends MethodExecutor {
   public final GetCodeClickListener outer;
   public final View view;

   public SendCodeTask(GetCodeClickListener target, String methodName, View clickedView) {
      super(methodName);
      this.outer = target;
      this.view = clickedView;
   }

   @Override
   public Object invoke() {
      ChangeMobileActivity activity = this.outer.activity;
      TextView which = ViewBinder2.<TextView>castParam(view, "doClick", 0, "getCode", 0, TextView.class);
      activity.showLoading(null);
      // Clickability is turned off before the request, so further taps on this view are ignored
      // until something makes it clickable again.
      which.setClickable(false);
      HttpClientBase client = activity.presenter;
      MobileCodeCallback callback = new MobileCodeCallback(activity, which);
      client.engine.get(client.generateAPIUrl("user/send_check_owner_sms"), null, callback);
      return null;
   }
}
