package com.zego.chatroom.block;

/** Common reply of the two room-message send modes. */
public interface ZegoOnSendChatroomMessageBlock {
    void onSendRoomMessage(int errorCode, String roomID, String messageID);
}
