/*
 * A TYPE_CLOSE seat change: isClose tells close from open, and validity is the base check.
 */
package com.zego.chatroom.metaoperation;

public class ZegoChatroomSeatCloseMetaOperation extends ZegoChatroomSeatMetaOperation {
    public boolean isClose;

    public ZegoChatroomSeatCloseMetaOperation(int index, boolean isClose) {
        super(TYPE_CLOSE, index);
        this.isClose = isClose;
    }
}
