/*
 * Callback interface through which ZegoRoomLiveManager reports users joining and leaving, per-user
 * status changes and first video, render and audio frames.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * 直播相关的回调
 */
public interface ZegoRoomLiveManagerStatusCallback {

    void onLiveUserJoin(ZegoUser user);

    void onLiveUserLeave(ZegoUser user);

    void onLiveStatusChange(ZegoUser user, int liveStatus, ResultCode resultCode);

    void onUserGetFirstFrame(ZegoUser user);

    void onUserGetRenderVideoFirstFrame(ZegoUser user);

    void onUserGetAudioFirstFrame(ZegoUser user);
}
