package com.zego.chatroom.config;

/**
 * ZegoChatroomLiveConfig starts with MULTI_AUDIO until setLiveMode changes it.
 */
public enum ZegoLiveMode {
    //多人语音
    MULTI_AUDIO,
    //单人视频
    SINGLE_VIDEO,
    //多人视频
    MULTI_VIDEO
}
