package com.prilanor.android.module.live.room.dialog;

import i0.b.e;

import com.prilanor.android.module.live.http.FollowService;
import app.common.base.ui.room.dialog.callback.FollowCallback;

public class FollowTask extends e {

  public final FocusClickListener listener;

  public FollowTask(FocusClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    DialogLiveFocus focus = listener.focus;
    // The event is posted before the follow request is made.
    focus.postEvent("Live_Room_followalert_follow", null);
    // Disabled before the request, so repeat taps on the button send no further clicks while it is
    // pending.
    focus.tvFocus.setEnabled(false);
    FollowService followService = (FollowService) focus.followService.getValue();
    // true requests following focus.userId, with the callback built on this dialog.
    followService.updateFollowState(focus.userId, true, new FollowCallback(focus));
    return null;
  }
}
