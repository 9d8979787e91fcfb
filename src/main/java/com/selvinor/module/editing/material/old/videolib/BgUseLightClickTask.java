/*
 * Serves as the condition for the background use action: check passes the held action to the
 * listener fragment's checkLightClick and returns its result as is.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class BgUseLightClickTask extends ActionCondition {
  public final BgUseClickListener listener;

  public final ClickAction action;

  public BgUseLightClickTask(BgUseClickListener listener, String funcName, ClickAction action) {
    super(funcName);
    this.listener = listener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.fragment.checkLightClick(action);
  }
}
