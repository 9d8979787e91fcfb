package com.zego.chatroom.metaoperation;

import com.zego.chatroom.entity.ZegoChatroomUser;

/** Empties a seat: the seat of mUser when a user is named (its index is found then), else the seat at mIndex. */
public class ZegoChatroomSeatBlankMetaOperation extends ZegoChatroomSeatMetaOperation {
    public ZegoChatroomUser mUser;

    public ZegoChatroomSeatBlankMetaOperation(ZegoChatroomUser user, int index) {
        super(TYPE_BLANK, index);
        mUser = user;
    }

    @Override
    public boolean isValid() {
        if (mUser != null && mUser.isValid()) return true;
        return super.isValid();
    }
}
