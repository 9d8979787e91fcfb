/*
 * Click listener for the back button. On each single click it builds a fresh ClickAction around
 * the "onBack" action, with no permissions and one light-click guard, and runs it between the
 * activity's pre-click and post-click hooks. The binding passed to the constructor is not kept;
 * only the activity is.
 */
package com.prilanor.android.module.face;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DpFaceActivity_ViewBinding$BackClickListener extends DebouncedClickListener {
   public final DpFaceActivity activity;

   public DpFaceActivity_ViewBinding$BackClickListener(DpFaceActivity_ViewBinding binding,DpFaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSingleClick(View source) {
      // One slot, left empty until the guard exists, because the guard is built from the
      // ClickAction created on the lines below.
      ActionCondition[] conditions = new ActionCondition[1];
      DpFaceActivity_ViewBinding$BackClickListener$BackAction action = new DpFaceActivity_ViewBinding$BackClickListener$BackAction(this,"onBack");
      String[] permissions = new String[0];
      LocalMVPActivityBase base = activity;
      ClickAction clickAction = new ClickAction(base,source,"",permissions,conditions,action,false);
      conditions[0] = new DpFaceActivity_ViewBinding$BackClickListener$BackLightClickGuard(this,"checkLightClick",clickAction);
      base.onPreClick(clickAction);
      // onPostClick runs only when execute returns true; onPreClick runs either way.
      if (clickAction.execute(true)) {
         activity.onPostClick(clickAction);
      }
   }
}
