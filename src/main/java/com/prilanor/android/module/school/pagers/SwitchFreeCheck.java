/*
 * Condition for the free-type click. Its require() returns the pager's checkLightClick answer for
 * the guard it holds, making that answer this condition's result.
 */
package com.prilanor.android.module.school.pagers;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SwitchFreeCheck extends ClickCondition {
  public final SwitchFreeClickListener listener;
  public final ClickGuard guard;

  public SwitchFreeCheck(SwitchFreeClickListener listener, String key, ClickGuard guard) {
    super(key);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.pager.checkLightClick(guard);
  }
}
