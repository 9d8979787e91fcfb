package com.prilanor.android.module.live.room.dialog;

import com.prilanor.android.module.micchat.room.LiveProviderFragment;
import com.zego.chatroom.entity.ZegoChatroomUser;

import i0.b.e;

import com.prilanor.android.common.mic.CurrentUserHolder;

public class SelfNameTask extends e {

  public final SelfNameClickListener listener;

  public SelfNameTask(SelfNameClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    DialogLiveOnline online = listener.online;
    online.showSelfInfo();
    return null;
  }
}
