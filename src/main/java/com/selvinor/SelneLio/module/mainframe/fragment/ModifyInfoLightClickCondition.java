/*
 * Light-click condition for the edit-info tap; require passes the stored guard to the fragment's
 * checkLightClick and returns that answer.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ModifyInfoLightClickCondition extends ClickCondition {
  public final ModifyInfoClickListener listener;

  public final ClickGuard guard;

  public ModifyInfoLightClickCondition(ModifyInfoClickListener listener, String tag,
      ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLightClick(guard);
  }
}
