/*
 * Click condition for the private-message privacy row: require() returns the privacy settings
 * activity's checkLightClick result for the guard stored at construction, so the condition is tied
 * to one guard.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class PrivacyMessageClickCondition extends ClickCondition {
  
  public final ClickGuard guard;
  
  public final PrivacyMessageClickListener listener;
  
  public PrivacyMessageClickCondition(PrivacyMessageClickListener listener,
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
