/*
 * A click condition for the wechat row whose require result is the dialog's checkLightClick answer
 * for the guard held here.
 */
package com.prilanor.android.module.group.view.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class GroupShareWechatLightClickCheck extends ClickCondition {
  public final GroupShareWechatClickListener listener;

  public final ClickGuard guard;

  public GroupShareWechatLightClickCheck(GroupShareWechatClickListener listener0, String name,
      ClickGuard guard0) {
    super(name);
    listener = listener0;
    guard = guard0;
  }

  @Override
  public boolean require() {
    // The dialog is read through the listener, the same dialog whose share call the guard wraps.
    return listener.dialog.checkLightClick(guard);
  }
}
