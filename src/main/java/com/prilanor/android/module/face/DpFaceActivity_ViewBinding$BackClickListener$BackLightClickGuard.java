/*
 * Condition on the back button's ClickAction: check returns the activity's checkLightClick answer
 * for the ClickAction it was built with, and the superclass is given the name "checkLightClick".
 */
package com.prilanor.android.module.face;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class DpFaceActivity_ViewBinding$BackClickListener$BackLightClickGuard extends ActionCondition {
   public final DpFaceActivity_ViewBinding$BackClickListener outer$BackClickListener;

   public final ClickAction clickAction;

   public DpFaceActivity_ViewBinding$BackClickListener$BackLightClickGuard(DpFaceActivity_ViewBinding$BackClickListener outer$BackClickListener,String methodName,ClickAction clickAction) {
      super(methodName);
      this.outer$BackClickListener = outer$BackClickListener;
      this.clickAction = clickAction;
   }

   @Override
   public boolean check() {
      return this.outer$BackClickListener.activity.checkLightClick(this.clickAction);
   }
}
