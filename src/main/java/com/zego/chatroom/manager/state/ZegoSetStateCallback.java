/*
 * One callback that receives the ResultCode of a set-state request.
 */
package com.zego.chatroom.manager.state;

import com.zego.chatroom.manager.entity.ResultCode;

public interface ZegoSetStateCallback {
    void onSetState(ResultCode resultCode);
}
