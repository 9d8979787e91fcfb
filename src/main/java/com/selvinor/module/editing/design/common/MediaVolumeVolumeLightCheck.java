/*
 * Condition for the volume-toggle action: check hands the stored ClickAction to the fragment's
 * checkLightClick and returns its answer unchanged.
 */
package com.selvinor.module.editing.design.common;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class MediaVolumeVolumeLightCheck extends ActionCondition {

  private final MediaVolumeVolumeClick outer$;

  private final ClickAction action;

  public MediaVolumeVolumeLightCheck(MediaVolumeVolumeClick outer$, String method, ClickAction action) {
    super(method);
    this.outer$ = outer$;
    this.action = action;
  }

  @Override
  public boolean check() {
    return this.outer$.fragment.checkLightClick(action);
  }
}
