package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * 用户直播状态回调
 */
public interface ZegoUserLiveStateCallback {

    /**
     * 每个用户的直播流对象状态发生改变
     *
     * @param user       进行操作的用户
     * @param liveStatus 直播状态
     * @param errorCode  错误码
     */
    void onLiveStatusChange(ZegoUser user, int liveStatus, ResultCode errorCode);

    /**
     * 用户直播流第一帧
     *
     * @param user 用户信息
     */
    void onUserGetFirstFrame(ZegoUser user);

    /**
     * 用户直播音频流第一帧
     *
     * @param user 用户信息
     */
    void onUserGetAudioFirstFrame(ZegoUser user);

    /**
     * 用户直播视频流渲染的第一帧
     *
     * @param user 用户信息
     */
    void onUserGetRenderVideoFirstFrame(ZegoUser user);
}
