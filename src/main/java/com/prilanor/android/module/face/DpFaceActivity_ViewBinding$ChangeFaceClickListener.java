/*
 * Click listener for the change-face area. On each single click it builds a fresh ClickAction
 * around the "changeFace" action, with no permissions and one light-click guard, and runs it
 * between the activity's pre-click and post-click hooks. Only the activity is kept; the binding
 * argument is ignored.
 */
package com.prilanor.android.module.face;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DpFaceActivity_ViewBinding$ChangeFaceClickListener extends DebouncedClickListener {
   public final DpFaceActivity activity;

   public DpFaceActivity_ViewBinding$ChangeFaceClickListener(DpFaceActivity_ViewBinding binding,DpFaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSingleClick(View source) {
      ActionCondition[] conditions = new ActionCondition[1];
      DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceAction action = new DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceAction(this,"changeFace");
      String[] permissions = new String[0];
      LocalMVPActivityBase base = activity;
      ClickAction clickAction = new ClickAction(base,source,"",permissions,conditions,action,false);
      // The guard takes the ClickAction in its constructor, so it is created afterwards and
      // written into the array that was already passed to ClickAction.
      conditions[0] = new DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceLightClickGuard(this,"checkLightClick",clickAction);
      // onPreClick always runs; onPostClick runs only when execute returns true.
      base.onPreClick(clickAction);
      if (clickAction.execute(true)) {
         activity.onPostClick(clickAction);
      }
   }
}
