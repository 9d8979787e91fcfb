/*
 * A click condition for the close button; require returns whatever the online dialog's
 * checkLightClick says about the guard this task stores.
 */
package com.prilanor.android.module.live.room.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseCheckTask extends ClickCondition {

  public final CloseClickListener listener;
  public final ClickGuard guard;

  public CloseCheckTask(CloseClickListener l, String methodName, ClickGuard g) {
    super(methodName);
    this.listener = l;
    this.guard = g;
  }

  @Override
  public boolean require() {
    return listener.online.checkLightClick(guard);
  }
}
