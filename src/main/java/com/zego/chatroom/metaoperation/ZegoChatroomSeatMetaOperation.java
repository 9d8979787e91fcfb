package com.zego.chatroom.metaoperation;

/**
 * One change of one seat: 1 blank (the user leaves it), 2 close/open, 3 publish (a user takes it), 4 mute.
 * A seat operation is made of one or more of these.
 */
public abstract class ZegoChatroomSeatMetaOperation {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BLANK = 1;
    public static final int TYPE_CLOSE = 2;
    public static final int TYPE_PUBLISH = 3;
    public static final int TYPE_MUTE = 4;

    public int mType;
    public int mIndex;

    protected ZegoChatroomSeatMetaOperation(int type, int index) {
        mType = type;
        mIndex = index;
    }

    public boolean isValid() {
        return mType != TYPE_NONE && mIndex >= 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + mType + ", index=" + mIndex + "}";
    }
}
