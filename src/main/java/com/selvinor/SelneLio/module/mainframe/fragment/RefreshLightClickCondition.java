/*
 * Light-click condition for the refresh tap; require returns what the fragment's checkLightClick
 * says for the guard this condition was built with.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class RefreshLightClickCondition extends ClickCondition {
  public final RefreshUserInfoClickListener listener;

  public final ClickGuard guard;

  public RefreshLightClickCondition(RefreshUserInfoClickListener listener, String tag,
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
