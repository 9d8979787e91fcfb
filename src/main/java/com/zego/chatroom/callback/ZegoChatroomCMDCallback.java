package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomUser;

/** Custom commands sent to this user by another user of the room. */
public interface ZegoChatroomCMDCallback {
    void onRecvCustomCommand(String content, ZegoChatroomUser fromUser);
}
