/*
 * A click condition for the cancel row whose require result is whatever the dialog's
 * checkLightClick returns for this guard.
 */
package com.prilanor.android.module.group.view.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class GroupShareCancelLightClickCheck extends ClickCondition {
  public final GroupShareCancelClickListener listener;

  public final ClickGuard guard;

  public GroupShareCancelLightClickCheck(GroupShareCancelClickListener listener0, String name,
      ClickGuard guard0) {
    super(name);
    listener = listener0;
    guard = guard0;
  }

  @Override
  public boolean require() {
    // The dialog is reached through the listener, so this check shares the dialog the listener was
    // built with.
    return listener.dialog.checkLightClick(guard);
  }
}
