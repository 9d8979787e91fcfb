/*
 * Callback that receives the result code of sending a custom command.
 */
package com.zego.chatroom.callback;

import com.zego.chatroom.manager.entity.ResultCode;

public interface ZegoChatroomSendCustomCmdCallback {
    void onSendCustomCmd(ResultCode resultCode);
}
