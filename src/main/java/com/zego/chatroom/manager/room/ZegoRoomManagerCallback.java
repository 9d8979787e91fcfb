/*
 * Listener for room-level events from ZegoRoomManager; every method has an empty default, so an
 * implementer overrides only what it needs.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoReliableMessage;
import com.zego.zegoliveroom.entity.ZegoReliableMessageInfo;

/**
 * Events of the room a ZegoRoomManager is in.
 */
public interface ZegoRoomManagerCallback {
    /**
     * ZegoRoomManager passes 2 after a kick-out, and after a disconnect 1 if auto reconnect is on,
     * otherwise 3.
     */
    default void onAutoReconnectStop(int stopReason) {
    }

    /**
     * Events from ZegoRoomManager: 1 logged in, 3 left, 4 temporarily broken, 5 reconnected, 6
     * disconnected, 7 kicked out; status is the new login status.
     */
    default void onLoginEventOccur(int event, int status, ResultCode resultCode) {
    }

    default void onLiveUserJoin(ZegoUser user) {
    }

    default void onLiveUserLeave(ZegoUser user) {
    }

    default void onRecvCustomCommand(ZegoUser fromUser, String content) {
    }

    default void onRecvMediaSideInfo(ZegoUser fromUser, byte[] data) {
    }

    default void onExtraInfoUpdate(ZegoUser user, String extraInfo) {
    }

    default void onRecvReliableMessage(String roomID, ZegoReliableMessage message) {
    }

    default void onUpdateReliableMessageInfo(String roomID, ZegoReliableMessageInfo[] infos) {
    }
}
