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
    // Same steps as SelfAvatarTask; if currentUser were null, this line would throw before
    // anything is shown.
    ZegoChatroomUser currentUser = CurrentUserHolder.currentUser;
    String userId = currentUser.userID;
    String userName = currentUser.userName;
    ((LiveProviderFragment)(online.liveProvider.getValue())).showUserInfoDialog(userId, userName);
    // Dismissed after the provider fragment has been asked to show the current user's info.
    online.dismiss();
    return null;
  }
}
