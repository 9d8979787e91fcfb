/*
 * Serves as the condition for the cancel action: check hands the held action to the listener
 * fragment's checkLightClick and returns that boolean unchanged.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CancelLightClickTask extends ActionCondition {
  public final CancelClickListener listener;

  public final ClickAction action;

  public CancelLightClickTask(CancelClickListener listener, String funcName, ClickAction action) {
    super(funcName);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.fragment.checkLightClick(action);
  }
}
