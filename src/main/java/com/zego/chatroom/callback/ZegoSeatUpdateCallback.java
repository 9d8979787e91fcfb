package com.zego.chatroom.callback;

import com.zego.chatroom.manager.entity.ResultCode;

/** Result of a seat operation (take, leave, pick up, kick out, mute, close, change, group). */
public interface ZegoSeatUpdateCallback {
    void onCompletion(ResultCode resultCode);
}
