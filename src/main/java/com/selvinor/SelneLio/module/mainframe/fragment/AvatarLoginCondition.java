/*
 * Condition for the avatar tap whose require result is the fragment's checkLoggedIn answer, given
 * the guard that holds this condition in its first slot.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class AvatarLoginCondition extends ClickCondition {
  public final AvatarClickListener listener;

  public final ClickGuard guard;

  public AvatarLoginCondition(AvatarClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLoggedIn(guard);
  }
}
