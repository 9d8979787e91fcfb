/*
 * Runs the Wx-share action. A non-null dialog listener is cast to ShareDialogListener and shares
 * to Platform.Wechat, and the dialog is then dismissed even when no listener is set.
 */
package com.prilanor.android.module.face.dialog;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

import app.face.activity.ShareDialogListener;

public class ShareWxTask extends MethodExecutor {
  private final ShareWxClickListener clickListener;

  public ShareWxTask(ShareWxClickListener clickListener, String source) {
    super(source);
    this.clickListener = clickListener;
  }

  @Override
  public Object invoke() {
    FaceSaveSuccessDialog target = clickListener.dialog;
    if(target.listener != null) {
      ((ShareDialogListener) target.listener).share(Platform.Wechat);
    }
    target.dismiss();
    return null;
  }
}
