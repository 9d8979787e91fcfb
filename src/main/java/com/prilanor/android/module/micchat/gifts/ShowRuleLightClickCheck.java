/*
 * Sole condition of the rule-dialog tap: require() returns the pager's checkLightClick answer for
 * the guard passed in at construction.
 */
package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ShowRuleLightClickCheck extends ClickCondition {

  public final ShowRuleClickListener listener;

  public final ClickGuard guard;

  public ShowRuleLightClickCheck(ShowRuleClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.pager.checkLightClick(guard);
  }
}
