/*
 * Serves as the condition for the tvUse action: check hands the held action to the listener
 * fragment's checkLightClick and returns that boolean.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class UseLightClickTask extends ActionCondition {
  public final UseClickListener listener;

  public final ClickAction action;

  public UseLightClickTask(UseClickListener listener, String funcName, ClickAction action) {
    super(funcName);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.fragment.checkLightClick(action);
  }
}
