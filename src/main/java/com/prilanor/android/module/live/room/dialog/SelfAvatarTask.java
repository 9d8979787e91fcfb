package com.prilanor.android.module.live.room.dialog;

import com.prilanor.android.module.micchat.room.LiveProviderFragment;
import com.zego.chatroom.entity.ZegoChatroomUser;

import i0.b.e;

import com.prilanor.android.common.mic.CurrentUserHolder;

public class SelfAvatarTask extends e {

  public final SelfAvatarClickListener listener;

  public SelfAvatarTask(SelfAvatarClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    DialogLiveOnline online = listener.online;
    // Reads CurrentUserHolder.currentUser directly; if it were null, this line would throw before
    // any dialog is shown.
    ZegoChatroomUser currentUser = CurrentUserHolder.currentUser;
    String userId = currentUser.userID;
    String userName = currentUser.userName;
    ((LiveProviderFragment)(online.liveProvider.getValue())).showUserInfoDialog(userId, userName);
    // Dismissed only after the provider fragment has been asked to show the user info dialog.
    online.dismiss();
    return null;
  }
}
