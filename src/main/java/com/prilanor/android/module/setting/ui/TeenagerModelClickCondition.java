/*
 * Click condition for the teenager-mode switch: require() returns the teenagers model activity's
 * checkLightClick result for the guard stored at construction, so each condition belongs to one
 * guard.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class TeenagerModelClickCondition extends ClickCondition {
  
  public final ClickGuard guard;
  
  public final SwitchModelClickListener listener;
  
  public TeenagerModelClickCondition(SwitchModelClickListener listener,
      String name, ClickGuard guard) {
    super(name);
    this.listener = listener;
    this.guard = guard;
  }
  
  @Override
  public boolean require() {
    return this.listener.activity.checkLightClick(this.guard);
  }
}
