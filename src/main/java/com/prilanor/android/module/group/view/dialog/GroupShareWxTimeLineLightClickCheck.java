/*
 * A click condition for the tvWxTimeLine row whose require result is what the dialog's
 * checkLightClick returns for the guard stored in this object.
 */
package com.prilanor.android.module.group.view.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class GroupShareWxTimeLineLightClickCheck extends ClickCondition {
  public final GroupShareWxTimeLineClickListener listener;

  public final ClickGuard guard;

  public GroupShareWxTimeLineLightClickCheck(GroupShareWxTimeLineClickListener listener0, String name,
      ClickGuard guard0) {
    super(name);
    listener = listener0;
    guard = guard0;
  }

  @Override
  public boolean require() {
    // The listener supplies the dialog, so the check and the share action act on the same dialog.
    return listener.dialog.checkLightClick(guard);
  }
}
