/*
 * A TYPE_PUBLISH seat change that carries the user to seat.
 */
package com.zego.chatroom.metaoperation;

import com.zego.chatroom.entity.ZegoChatroomUser;

/** Puts mUser on the seat at mIndex. */
public class ZegoChatroomSeatPublishMetaOperation extends ZegoChatroomSeatMetaOperation {
    public ZegoChatroomUser mUser;

    public ZegoChatroomSeatPublishMetaOperation(ZegoChatroomUser user, int index) {
        super(TYPE_PUBLISH, index);
        mUser = user;
    }

    @Override
    public boolean isValid() {
        // Needs both a usable index and a valid user, whereas a blank operation is valid with a
        // valid user alone.
        return super.isValid() && mUser != null && mUser.isValid();
    }
}
