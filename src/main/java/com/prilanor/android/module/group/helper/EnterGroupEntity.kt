/*
 * Enumerates the ways a user enters a group, each with a display label.
 */
package com.prilanor.android.module.group.helper

enum class EnterGroupEntity(val value: String) {
    MESSAGE("消息"),
    INVITE("接受邀请并进群"),
    NOTICE("站内信"),
    PUSH("PUSH消息"),
    BANNER("首页滑动banner"),
    AD("社区广告"),
    OTHER("其他")
}
