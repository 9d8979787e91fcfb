/*
 * Condition attached to the add-source ClickAction: check() asks the shared EditContainer whether
 * shouldInterceptMotion holds for that same action and returns its answer unchanged.
 */
package com.selvinor.module.editing.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class AddSourceCheck extends ActionCondition {
  public final AddSourceListener listener;

  public final ClickAction action;

  public AddSourceCheck(AddSourceListener lightClickCond, String method, ClickAction action) {
    super(method);
    listener = lightClickCond;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.container.shouldInterceptMotion(action);
  }
}
