package com.prilanor.android.module.micchat.room.bottom;

import app.common.ui.base.dialog.ArgumentFragment;

import com.prilanor.android.module.entity.MicRoomDetailInfo;

import i0.b.e;

/**
 * Puts the room owner's id, name and avatar on the gift dialog as arguments, then shows that
 * dialog.
 */
public class OpenGiftTask extends e {
  public final OpenGiftClickListener listener;

  public OpenGiftTask(OpenGiftClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    ArgumentFragment aParent = fragment.getGiftDialog();
    aParent.putArgument("KEY_ID", fragment.getLiveProvider().infoData.getUserId());
    ArgumentFragment aParent_1 = fragment.getGiftDialog();
    MicRoomDetailInfo.UserInfoBean userInfo = fragment.getLiveProvider().infoData.getUserInfo();
    // Missing user info, a null name or a null avatar URL is put as "", so neither argument is
    // ever null.
    String userName = "";
    if (userInfo != null){
      userName = userInfo.getName();
      if(userName == null) userName = "";
    }
    aParent_1.putArgument("KEY_NAME", userName);
    ArgumentFragment aParent_2 = fragment.getGiftDialog();
    MicRoomDetailInfo.UserInfoBean userInfo1 = fragment.getLiveProvider().infoData.getUserInfo();
    String avatarUrl = "";
    if (userInfo1 != null){
      avatarUrl = userInfo1.getAvatarUrl();
      if(avatarUrl == null) avatarUrl = "";
    }
    aParent_2.putArgument("KEY_AVATAR", avatarUrl);
    fragment.showDialog(fragment.getGiftDialog());
    return null;
  }
}
