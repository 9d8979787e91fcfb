package com.zego.chatroom.manager.state;

/**
 * A synced room state of a type changed (e.g. the seats).
 */
public interface ZegoStateUpdateCallback {
    void onStateUpdate(String type, String state);
}
