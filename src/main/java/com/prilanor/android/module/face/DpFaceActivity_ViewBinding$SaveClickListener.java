/*
 * Click listener for the save button, and the only listener here that names a permission. On each
 * single click it builds a ClickAction for the "save" action with WRITE_EXTERNAL_STORAGE, adds a
 * light-click guard and a permission guard, and runs it between the activity's pre-click and
 * post-click hooks. The binding argument is not stored.
 */
package com.prilanor.android.module.face;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DpFaceActivity_ViewBinding$SaveClickListener extends DebouncedClickListener {
   public final DpFaceActivity activity;

   public DpFaceActivity_ViewBinding$SaveClickListener(DpFaceActivity_ViewBinding binding,DpFaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSingleClick(View source) {
      // Sized for exactly the two guards filled in below: light-click at index 0, permission at
      // index 1.
      ActionCondition[] conditions = new ActionCondition[2];
      DpFaceActivity_ViewBinding$SaveClickListener$SaveAction action = new DpFaceActivity_ViewBinding$SaveClickListener$SaveAction(this,"save");
      String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
      LocalMVPActivityBase base = activity;
      ClickAction clickAction = new ClickAction(base,source,"",permissions,conditions,action,false);
      // the conditions need the action they guard, so they are filled in after it is built
      conditions[0] = new DpFaceActivity_ViewBinding$SaveClickListener$SaveLightClickGuard(this,"checkLightClick",clickAction);
      conditions[1] = new DpFaceActivity_ViewBinding$SaveClickListener$SavePermissionGuard(this,"checkPermission",clickAction);
      // onPreClick always runs; onPostClick runs only when execute returns true.
      base.onPreClick(clickAction);
      if (clickAction.execute(true)) {
         activity.onPostClick(clickAction);
      }
   }
}
