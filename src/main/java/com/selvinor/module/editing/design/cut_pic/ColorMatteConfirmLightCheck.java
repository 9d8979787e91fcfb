/*
 * Condition for the color matte confirm action: check returns exactly what the fragment's
 * checkLightClick says about the stored action.
 */
package com.selvinor.module.editing.design.cut_pic;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ColorMatteConfirmLightCheck extends ActionCondition {

  private final ColorMatteConfirmClick outer$;

  private final ClickAction action;

  public ColorMatteConfirmLightCheck(ColorMatteConfirmClick outer$, String method, ClickAction action) {
    super(method);
    this.outer$ = outer$;
    this.action = action;
  }

  @Override
  public boolean check() {
    return this.outer$.fragment.checkLightClick(action);
  }
}
