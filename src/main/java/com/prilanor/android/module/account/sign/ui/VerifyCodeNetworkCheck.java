/*
 * A guard for the verify action that returns whatever the activity's checkNetwork gives for this
 * action, matching the network guard on the resend path.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class VerifyCodeNetworkCheck extends ActionCondition {
   public final ClickAction clickAction;

   public final NextClickListener outer;

   public VerifyCodeNetworkCheck(NextClickListener target, String methodName, ClickAction action) {
      super(methodName);
      this.outer = target;
      this.clickAction = action;
   }

   @Override
   public boolean check() {
      return outer.activity.checkNetwork(clickAction);
   }
}
