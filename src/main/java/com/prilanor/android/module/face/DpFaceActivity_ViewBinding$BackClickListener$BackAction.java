/*
 * Click action that finishes the bound activity; it keeps the listener only to reach that
 * activity, and invoke always returns null.
 */
package com.prilanor.android.module.face;

import widget.click.MethodExecutor;

public class DpFaceActivity_ViewBinding$BackClickListener$BackAction extends MethodExecutor {
   public final DpFaceActivity_ViewBinding$BackClickListener outer$BackClickListener;

   public DpFaceActivity_ViewBinding$BackClickListener$BackAction(DpFaceActivity_ViewBinding$BackClickListener outer$BackClickListener,String methodName) {
      super(methodName);
      this.outer$BackClickListener = outer$BackClickListener;
   }

   @Override
   public Object invoke() {
      this.outer$BackClickListener.activity.finish();
      return null;
   }
}
