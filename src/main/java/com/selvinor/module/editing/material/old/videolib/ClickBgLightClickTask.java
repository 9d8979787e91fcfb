/*
 * Serves as the condition for the ivBg click action: check passes the held action to the listener
 * fragment's checkLightClick and returns that boolean unchanged.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ClickBgLightClickTask extends ActionCondition {
  public final ClickBgListener listener;

  public final ClickAction action;

  public ClickBgLightClickTask(ClickBgListener listener, String funcName, ClickAction action) {
    super(funcName);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.fragment.checkLightClick(action);
  }
}
