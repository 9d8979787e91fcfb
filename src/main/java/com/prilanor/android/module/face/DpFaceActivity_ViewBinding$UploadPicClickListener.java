/*
 * Click listener for the upload-picture area. On every single click it wraps the "uploadPic"
 * action in a new ClickAction with no permissions and two guards, light-click and logged-in, and
 * runs it between the activity's pre-click and post-click hooks. Only the activity is kept from
 * the constructor arguments.
 */
package com.prilanor.android.module.face;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DpFaceActivity_ViewBinding$UploadPicClickListener extends DebouncedClickListener {
   public final DpFaceActivity activity;

   public DpFaceActivity_ViewBinding$UploadPicClickListener(DpFaceActivity_ViewBinding binding,DpFaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSingleClick(View source) {
      ActionCondition[] conditions = new ActionCondition[2];
      DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicAction action = new DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicAction(this, "uploadPic");
      String[] permissions = new String[0];
      LocalMVPActivityBase base = activity;
      ClickAction clickAction = new ClickAction(base, source, "", permissions, conditions, action, false);
      // The light-click guard takes index 0 and the logged-in guard index 1; both wrap the same
      // clickAction.
      conditions[0] = new DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicLightClickGuard(this, "checkLightClick", clickAction);
      conditions[1] = new DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicLoggedInGuard(this, "checkLoggedIn", clickAction);
      // onPreClick always runs; onPostClick runs only when execute returns true.
      base.onPreClick(clickAction);
      if (clickAction.execute(true)) {
         activity.onPostClick(clickAction);
      }
   }
}
