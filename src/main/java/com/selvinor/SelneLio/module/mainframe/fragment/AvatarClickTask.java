/*
 * Action the avatar guard runs: it calls the fragment's onAvatarClick and returns null, since it
 * yields no value.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

public class AvatarClickTask extends ClickAction {
  public final AvatarClickListener listener;

  public AvatarClickTask(AvatarClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.onAvatarClick();
    return null;
  }
}
