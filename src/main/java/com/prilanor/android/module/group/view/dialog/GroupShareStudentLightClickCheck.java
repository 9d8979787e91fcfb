/*
 * A click condition for the student row whose require result is what the dialog's checkLightClick
 * returns for the guard stored here.
 */
package com.prilanor.android.module.group.view.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class GroupShareStudentLightClickCheck extends ClickCondition {
  public final GroupShareStudentClickListener listener;

  public final ClickGuard guard;

  public GroupShareStudentLightClickCheck(GroupShareStudentClickListener listener0, String name,
      ClickGuard guard0) {
    super(name);
    listener = listener0;
    guard = guard0;
  }

  @Override
  public boolean require() {
    // The guard passed in is the one this condition sits in, so the dialog sees the same guard.
    return listener.dialog.checkLightClick(guard);
  }
}
