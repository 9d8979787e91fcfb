/*
 * Runs the friend-share action. When the dialog has a listener, it casts that listener to
 * ShareDialogListener and shares to Platform.WechatCircle; the dialog is dismissed whether or not
 * a listener was set.
 */
package com.prilanor.android.module.face.dialog;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

import app.face.activity.ShareDialogListener;

public class ShareFriendTask extends MethodExecutor {
  private final ShareFriendClickListener clickListener;

  public ShareFriendTask(ShareFriendClickListener clickListener, String source) {
    super(source);
    this.clickListener = clickListener;
  }

  @Override
  public Object invoke() {
    FaceSaveSuccessDialog target = clickListener.dialog;
    if(target.listener != null) {
      ((ShareDialogListener) target.listener).share(Platform.WechatCircle);
    }
    target.dismiss();
    return null;
  }
}
