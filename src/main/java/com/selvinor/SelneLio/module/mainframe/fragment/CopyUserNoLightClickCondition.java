/*
 * Light-click condition for the user-number tap; require forwards the stored guard to the
 * fragment's checkLightClick and returns its answer unchanged.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CopyUserNoLightClickCondition extends ClickCondition {
  public final CopyUserNoClickListener listener;

  public final ClickGuard guard;

  public CopyUserNoLightClickCondition(CopyUserNoClickListener listener, String tag,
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
