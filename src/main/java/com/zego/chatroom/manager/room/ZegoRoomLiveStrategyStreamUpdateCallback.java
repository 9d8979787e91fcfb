package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ZegoUser;

/** Extra info of a user's stream, when it is first seen or changes. */
public interface ZegoRoomLiveStrategyStreamUpdateCallback {
    void onExtraInfoUpdate(ZegoUser user, String extraInfo);
}
