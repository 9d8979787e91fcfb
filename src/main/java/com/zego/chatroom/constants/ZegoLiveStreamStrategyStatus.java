/*
 * Three strategy values that the publish and play strategy callbacks return.
 */
package com.zego.chatroom.constants;

/**
 * 语音直播间推流、拉流控制策略
 */
public enum ZegoLiveStreamStrategyStatus {

    CUSTOM,

    NORMAL,

    CLOSE
}
