package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ZegoUser;

/** Makes the stream id a user publishes under; empty when the user publishes nothing. */
public interface ZegoRoomLiveStreamIDGenStrategy {
    String genLiveIDWithUser(ZegoUser user);
}
