package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomMessage;
import com.zego.chatroom.entity.ZegoChatroomUser;

/** Room messages, online count and users joining or leaving the room. */
public interface ZegoChatroomIMCallback {
    default void onOnlineCountUpdate(int count) {
    }

    default void onRecvRoomMessage(ZegoChatroomMessage[] messages) {
    }

    default void onUserJoin(ZegoChatroomUser[] users) {
    }

    default void onUserLeave(ZegoChatroomUser[] users) {
    }
}
