/*
 * Condition attached to the mute-switch ClickAction: check() returns the container's
 * shouldInterceptMotion answer for the action it was built with.
 */
package com.selvinor.module.editing.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SwitchMuteCheck extends ActionCondition {
  public final SwitchMuteListener listener;

  public final ClickAction action;

  public SwitchMuteCheck(SwitchMuteListener lightClickCond, String method, ClickAction action) {
    super(method);
    listener = lightClickCond;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.container.shouldInterceptMotion(action);
  }
}
