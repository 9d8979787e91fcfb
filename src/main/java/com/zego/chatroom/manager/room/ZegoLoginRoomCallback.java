/*
 * Receives the outcome of ZegoRoomManager.joinRoom, success or a mapped error.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;

public interface ZegoLoginRoomCallback {
    void onLoginRoom(ResultCode resultCode);
}
