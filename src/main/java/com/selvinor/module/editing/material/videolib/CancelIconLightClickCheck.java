/*
 * Condition guarding the ivBg click's ClickAction: check returns the activity's checkLightClick
 * verdict for that same action, which the listener therefore builds before it creates this check.
 */
package com.selvinor.module.editing.material.videolib;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CancelIconLightClickCheck extends ActionCondition {
  public final CancelIconClickListener listener;

  public final ClickAction clickAction;

  public CancelIconLightClickCheck(CancelIconClickListener listener, String name,
      ClickAction clickAction) {
    super(name);
    this.listener = listener;
    this.clickAction = clickAction;
  }

  @Override
  public boolean check() {
      return listener.activity.checkLightClick(clickAction);
    }
}
