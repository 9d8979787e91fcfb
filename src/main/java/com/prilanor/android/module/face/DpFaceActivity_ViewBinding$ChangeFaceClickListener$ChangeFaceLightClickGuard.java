/*
 * Guard for the change-face ClickAction: check returns the activity's checkLightClick result for
 * the very ClickAction it was built with, and the name "checkLightClick" goes to the superclass
 * constructor.
 */
package com.prilanor.android.module.face;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceLightClickGuard extends ActionCondition {
   public final DpFaceActivity_ViewBinding$ChangeFaceClickListener outer$ChangeFaceClickListener;

   public final ClickAction clickAction;

   public DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceLightClickGuard(DpFaceActivity_ViewBinding$ChangeFaceClickListener outer$ChangeFaceClickListener,String methodName,ClickAction clickAction) {
      super(methodName);
      this.outer$ChangeFaceClickListener = outer$ChangeFaceClickListener;
      this.clickAction = clickAction;
   }

   @Override
   public boolean check() {
      return this.outer$ChangeFaceClickListener.activity.checkLightClick(this.clickAction);
   }
}
