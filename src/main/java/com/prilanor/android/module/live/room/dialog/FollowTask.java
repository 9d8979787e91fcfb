package com.prilanor.android.module.live.room.dialog;

import binding.runtime.ClickAction;

import com.prilanor.android.module.live.http.FollowService;

public class FollowTask extends ClickAction {

  public final FocusClickListener listener;

  public FollowTask(FocusClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    // The sheet posts the event, disables the button and hands the follow to its host.
    listener.focus.onFocusClicked();
    return null;
  }
}
