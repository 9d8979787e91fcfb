/*
 * Light-click condition for the won-like tap; require returns the fragment's checkLightClick
 * result for the guard stored at construction.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class WonLikeLightClickCondition extends ClickCondition {
  public final WonLikeClickListener listener;

  public final ClickGuard guard;

  public WonLikeLightClickCondition(WonLikeClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLightClick(guard);
  }
}
