/*
 * Cancel step of the share sheet: keeps the tapped view from construction and, when run, passes it
 * to the dialog's onWxFriendsClicked, returning null.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import binding.runtime.ClickAction;

public class ShareCancelAction extends ClickAction {
  final ShareCancelClickListener listener;

  final View view;

  public ShareCancelAction(ShareCancelClickListener listener, String methodName, View view) {
    super(methodName);
    this.listener = listener;
    this.view = view;
  }

  @Override
  public Object execute() {
    listener.dialog.onWxFriendsClicked(view);
    return null;
  }
}
