package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomMessage;
import com.zego.chatroom.manager.entity.ResultCode;

/** Result of sending a room message; the message is null on failure. */
public interface ZegoChatroomSendRoomMessageCallback {
    void onSendRoomMessage(ResultCode resultCode, ZegoChatroomMessage message);
}
