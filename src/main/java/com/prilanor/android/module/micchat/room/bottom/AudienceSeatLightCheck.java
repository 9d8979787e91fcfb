/*
 * Condition for the audience-seat click: require() hands its stored guard to the fragment's
 * checkLightClick and returns that boolean unchanged.
 */
package com.prilanor.android.module.micchat.room.bottom;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class AudienceSeatLightCheck extends ClickCondition {
  public final AudienceSeatClickListener listener;
  public final ClickGuard guard;

  public AudienceSeatLightCheck(AudienceSeatClickListener listener, String srcId, ClickGuard guard) {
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
