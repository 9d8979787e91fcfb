/*
 * Condition for the cover click. Its require() returns the pager's checkLightClick answer for the
 * guard it was built with, so the pager's answer becomes this condition's result.
 */
package com.prilanor.android.module.school.pagers;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SelectCoverCheck extends ClickCondition {
  public final SelectCoverClickListener listener;
  public final ClickGuard guard;

  public SelectCoverCheck(SelectCoverClickListener listener, String key, ClickGuard guard) {
    super(key);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.pager.checkLightClick(guard);
  }
}
