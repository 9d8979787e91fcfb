package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ZegoUser;

/** The room a manager logs into, and the user it logs in as. */
public class ZegoRoomInfo {
    public String mRoomID;
    public String mRoomName;
    public ZegoUser mUser;

    public ZegoRoomInfo(String roomID, String roomName, ZegoUser user) {
        mRoomID = roomID;
        mRoomName = roomName;
        mUser = user;
    }

    @Override
    public String toString() {
        return "ZegoRoomInfo{roomID=" + mRoomID + ", roomName=" + mRoomName + ", user=" + mUser + "}";
    }
}
