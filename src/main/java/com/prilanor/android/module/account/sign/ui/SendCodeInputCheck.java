/*
 * A guard for the resend action that passes the action to the activity's checkInput and returns
 * its answer, so the activity decides whether the entered input allows sending.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SendCodeInputCheck extends ActionCondition {
   public final ClickAction clickAction;

   public final GetCodeClickListener outer;

   public SendCodeInputCheck(GetCodeClickListener target, String methodName, ClickAction action) {
      super(methodName);
      this.outer = target;
      this.clickAction = action;
   }

   @Override
   public boolean check() {
      return outer.activity.checkInput(clickAction);
   }
}
