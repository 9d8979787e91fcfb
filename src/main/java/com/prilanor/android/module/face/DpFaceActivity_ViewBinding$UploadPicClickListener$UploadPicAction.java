/*
 * Upload action: with no current template it does nothing. Otherwise it posts a
 * "selnelioFace_click_upload" event, then shows a FaceTplPayDialog if FaceTemplateUtils says the
 * template needs purchase, or else calls handleNoTemplateSelected, the same call the change-face
 * action makes. It always returns null.
 */
package com.prilanor.android.module.face;

import com.prilanor.android.module.face.dialog.FaceTplPayDialog;

import widget.click.MethodExecutor;

import app.face.activity.FaceTemplateUtils;

public class DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicAction extends MethodExecutor {
   public final DpFaceActivity_ViewBinding$UploadPicClickListener outer$UploadPicClickListener;

   public DpFaceActivity_ViewBinding$UploadPicClickListener$UploadPicAction(DpFaceActivity_ViewBinding$UploadPicClickListener outer$UploadPicClickListener,String methodName) {
      super(methodName);
      this.outer$UploadPicClickListener = outer$UploadPicClickListener;
   }

   @Override
   public Object invoke() {
      DpFaceActivity activity = this.outer$UploadPicClickListener.activity;
      if (activity.currentTpl != null) {
         activity.tracker.postEvent("selnelioFace_click_upload", null, null);
         // The event is posted before this branch, so it is recorded whether or not the pay dialog
         // appears.
         if (FaceTemplateUtils.needsPurchase(activity.currentTpl)) {
            new FaceTplPayDialog(activity,activity.currentTpl).show();
         } else {
            activity.handleNoTemplateSelected();
         }
      }

      return null;
   }
}
