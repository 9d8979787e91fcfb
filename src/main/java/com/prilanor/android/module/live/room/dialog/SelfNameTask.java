/*
 * Name-tap action that takes the online dialog from its listener and calls showSelfInfo, returning
 * null, just as the avatar-tap action does.
 */
package com.prilanor.android.module.live.room.dialog;

import com.prilanor.android.module.micchat.room.LiveProviderFragment;
import com.zego.chatroom.entity.ZegoChatroomUser;

import binding.runtime.ClickAction;

import com.prilanor.android.common.mic.CurrentUserHolder;

public class SelfNameTask extends ClickAction {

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
