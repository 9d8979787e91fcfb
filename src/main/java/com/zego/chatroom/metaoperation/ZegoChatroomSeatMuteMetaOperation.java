/*
 * A TYPE_MUTE seat change: isMute tells mute from unmute, and validity is the base check.
 */
package com.zego.chatroom.metaoperation;

public class ZegoChatroomSeatMuteMetaOperation extends ZegoChatroomSeatMetaOperation {
    public boolean isMute;

    public ZegoChatroomSeatMuteMetaOperation(int index, boolean isMute) {
        super(TYPE_MUTE, index);
        this.isMute = isMute;
    }
}
