/*
 * Second guard on the upload ClickAction: check returns the activity's checkLoggedIn result for
 * the ClickAction it was built with, and it is registered under the name "checkLoggedIn".
 */
package com.prilanor.android.module.face;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicLoggedInGuard extends ActionCondition {
   public final DpFaceActivity_ViewBinding$UploadPicClickListener outer$UploadPicClickListener;

   public final ClickAction clickAction;

   public DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicLoggedInGuard(DpFaceActivity_ViewBinding$UploadPicClickListener outer$UploadPicClickListener,String methodName,ClickAction clickAction) {
      super(methodName);
      this.outer$UploadPicClickListener = outer$UploadPicClickListener;
      this.clickAction = clickAction;
   }

   @Override
   public boolean check() {
      return this.outer$UploadPicClickListener.activity.checkLoggedIn(this.clickAction);
   }
}
