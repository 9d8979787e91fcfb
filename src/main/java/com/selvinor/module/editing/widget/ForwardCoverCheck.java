/*
 * Condition attached to the cover ClickAction: check() returns the container's
 * shouldInterceptMotion answer for the exact action passed to the constructor, with no other
 * logic.
 */
package com.selvinor.module.editing.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ForwardCoverCheck extends ActionCondition {
  public final ForwardCoverListener listener;

  public final ClickAction action;

  public ForwardCoverCheck(ForwardCoverListener lightClickCond, String method, ClickAction action) {
    super(method);
    listener = lightClickCond;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.container.shouldInterceptMotion(action);
  }
}
