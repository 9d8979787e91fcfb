/*
 * Save action: when the activity holds a savedBitmap, it posts an "afterMix_save" event, shows the
 * loading indicator and hands a SaveFaceTask to ThreadPools.execute2. With no bitmap it does
 * nothing, and it always returns null.
 */
package com.prilanor.android.module.face;

import widget.click.MethodExecutor;

import app.face.activity.SaveFaceTask;
import app.player.task.ThreadPools;

public class DpFaceActivity_ViewBinding$SaveClickListener$SaveAction extends MethodExecutor {
   public final DpFaceActivity_ViewBinding$SaveClickListener outer$SaveClickListener;

   public DpFaceActivity_ViewBinding$SaveClickListener$SaveAction(DpFaceActivity_ViewBinding$SaveClickListener outer$SaveClickListener,String methodName) {
      super(methodName);
      this.outer$SaveClickListener = outer$SaveClickListener;
   }

   @Override
   public Object invoke() {
      DpFaceActivity activity = this.outer$SaveClickListener.activity;
      if (activity.savedBitmap != null) {
         activity.tracker.postEvent("afterMix_save", null, null);
         // Loading is shown before the task is submitted; nothing in this action hides it again.
         activity.showLoading(null);
         ThreadPools.execute2(new SaveFaceTask(activity));
      }

      return null;
   }
}
