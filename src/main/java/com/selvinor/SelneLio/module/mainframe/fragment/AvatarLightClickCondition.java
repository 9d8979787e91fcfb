/*
 * Condition for the avatar tap whose require result is the fragment's checkLightClick answer,
 * given the same guard whose conditions array holds this condition.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class AvatarLightClickCondition extends ClickCondition {
  public final AvatarClickListener listener;

  public final ClickGuard guard;

  public AvatarLightClickCondition(AvatarClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLightClick(guard);
  }
}
