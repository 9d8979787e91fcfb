/*
 * A click condition for the fans row whose require result is the dialog's checkLightClick answer
 * for the guard it was created with.
 */
package com.prilanor.android.module.group.view.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class GroupShareFansLightClickCheck extends ClickCondition {
  public final GroupShareFansClickListener listener;

  public final ClickGuard guard;

  public GroupShareFansLightClickCheck(GroupShareFansClickListener listener0, String name, ClickGuard guard0
      ) {
    super(name);
    listener = listener0;
    guard = guard0;
  }

  @Override
  public boolean require() {
    // The dialog comes from the listener, the same one whose share call this guard protects.
    return listener.dialog.checkLightClick(guard);
  }
}
