/*
 * Moderator actions on a room member, each paired with its display label.
 */
package com.prilanor.android.track

/**
管理员操作
 */
enum class AnchorOperate(val value: String) {
    BAN_SPEAK("禁言"),
    RECOVER_SPEAK("解除禁言"),
    KICK_OUT_ROOM("踢出房间"),
    ADD_BLACKLIST("拉黑")
}
