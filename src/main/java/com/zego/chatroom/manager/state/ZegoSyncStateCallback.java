/*
 * One callback that receives the ResultCode of a state sync.
 */
package com.zego.chatroom.manager.state;

import com.zego.chatroom.manager.entity.ResultCode;

public interface ZegoSyncStateCallback {
    void onSyncState(ResultCode resultCode);
}
