/*
 * Lists the kinds of live-room chat message, each paired with a fixed integer key.
 */
package com.prilanor.android.module.live.room.adapter

enum class LiveImMessageType(val key: Int) {
    /** 公告消息 */
    VIDEO_NOTICE(1),
    /** 普通消息 */
    VIDEO_MESSAGE(2),
    /** 加入或离开直播间提示 */
    VIDEO_JOIN_OR_EXIT(3),
    /** 禁言或者解禁 */
    SPEAK_DISABLE_OR_ENABLE(4),
}
