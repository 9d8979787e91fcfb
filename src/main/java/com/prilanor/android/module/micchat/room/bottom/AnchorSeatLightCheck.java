package com.prilanor.android.module.micchat.room.bottom;

import widget.click.ClickGuard;
import i0.b.c;

/**
 * The only condition on the anchor seat click. It hands checkLightClick the same click object it
 * guards.
 */
public class AnchorSeatLightCheck extends c {
  public final AnchorSeatClickListener listener;
  public final ClickGuard guard;

  public AnchorSeatLightCheck(AnchorSeatClickListener listener, String srcId, ClickGuard guard) {
    super(srcId);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    return fragment.checkLightClick(guard);
  }
}
