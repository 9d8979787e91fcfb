/*
 * Condition guarding the cancel text's ClickAction: check returns the activity's checkLightClick
 * verdict for the action it was given, the same action it sits inside.
 */
package com.selvinor.module.editing.material.videolib;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CancelLightClickCheck extends ActionCondition {
  public final CancelClickListener listener;

  public final ClickAction clickAction;

  public CancelLightClickCheck(CancelClickListener listener, String name, ClickAction clickAction) {
    super(name);
    this.listener = listener;
    this.clickAction = clickAction;
  }

  @Override
  public boolean check() {
      return listener.activity.checkLightClick(clickAction);
    }
}
