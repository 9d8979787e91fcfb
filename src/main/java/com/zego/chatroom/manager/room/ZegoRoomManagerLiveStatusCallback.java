/*
 * Receives live events about single users of a room, each naming the ZegoUser it concerns. Every
 * method has an empty default body, so an implementer overrides only the events it follows.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * Live (stream) state of the users of the room.
 */
public interface ZegoRoomManagerLiveStatusCallback {
    default void onLiveStatusChange(ZegoUser user, int liveStatus, ResultCode resultCode) {
    }

    default void onGetSoundLevel(ZegoUser user, float soundLevel) {
    }

    default void onLiveQualityUpdate(ZegoUser user, ZegoUserLiveQuality quality) {
    }

    default void onUserGetFirstFrame(ZegoUser user) {
    }

    default void onUserGetAudioFirstFrame(ZegoUser user) {
    }

    default void onUserGetRenderVideoFirstFrame(ZegoUser user) {
    }
}
