/*
 * A guard for the resend action that calls the activity's checkNetwork with the same action and
 * returns its boolean unchanged as the outcome of this condition.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SendCodeNetworkCheck extends ActionCondition {
   public final ClickAction clickAction;

   public final GetCodeClickListener outer;

   public SendCodeNetworkCheck(GetCodeClickListener target, String methodName, ClickAction action) {
      super(methodName);
      this.outer = target;
      this.clickAction = action;
   }

   @Override
   public boolean check() {
      return outer.activity.checkNetwork(clickAction);
   }
}
