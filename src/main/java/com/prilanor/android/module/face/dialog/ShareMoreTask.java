/*
 * Runs the more-share action. If the dialog's listener is set, it is cast to ShareDialogListener
 * and asked to share to Platform.More; either way the dialog is dismissed afterwards.
 */
package com.prilanor.android.module.face.dialog;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

import app.face.activity.ShareDialogListener;

public class ShareMoreTask extends MethodExecutor {
  private final ShareMoreClickListener clickListener;

  public ShareMoreTask(ShareMoreClickListener clickListener, String source) {
    super(source);
    this.clickListener = clickListener;
  }

  @Override
  public Object invoke() {
    FaceSaveSuccessDialog target = clickListener.dialog;
    if(target.listener != null) {
      ((ShareDialogListener) target.listener).share(Platform.More);
    }
    target.dismiss();
    return null;
  }
}
