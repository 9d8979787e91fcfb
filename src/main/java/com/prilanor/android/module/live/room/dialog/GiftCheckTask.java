/*
 * Condition for the give button; require returns the online dialog's checkLightClick verdict for
 * the guard stored when the task was built.
 */
package com.prilanor.android.module.live.room.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class GiftCheckTask extends ClickCondition {

  public final GiftClickListener listener;
  public final ClickGuard guard;

  public GiftCheckTask(GiftClickListener l, String methodName, ClickGuard g) {
    super(methodName);
    this.listener = l;
    this.guard = g;
  }

  @Override
  public boolean require() {
    return listener.online.checkLightClick(guard);
  }
}
