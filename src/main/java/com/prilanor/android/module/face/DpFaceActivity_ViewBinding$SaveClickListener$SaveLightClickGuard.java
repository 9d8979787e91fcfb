/*
 * First of the save button's two guards: check returns the activity's checkLightClick verdict for
 * the ClickAction it was built with, under the name "checkLightClick".
 */
package com.prilanor.android.module.face;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class DpFaceActivity_ViewBinding$SaveClickListener$SaveLightClickGuard extends ActionCondition {
   public final DpFaceActivity_ViewBinding$SaveClickListener outer$SaveClickListener;

   public final ClickAction clickAction;

   public DpFaceActivity_ViewBinding$SaveClickListener$SaveLightClickGuard(DpFaceActivity_ViewBinding$SaveClickListener outer$SaveClickListener,String methodName,ClickAction clickAction) {
      super(methodName);
      this.outer$SaveClickListener = outer$SaveClickListener;
      this.clickAction = clickAction;
   }

   @Override
   public boolean check() {
      return this.outer$SaveClickListener.activity.checkLightClick(this.clickAction);
   }
}
