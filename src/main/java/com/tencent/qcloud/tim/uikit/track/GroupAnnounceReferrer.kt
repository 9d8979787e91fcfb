/*
 * Referrers for group announce tracking, each label posted as announce_referrer.
 */
package com.tencent.qcloud.tim.uikit.track

enum class GroupAnnounceReferrer(val value: String) {
    TOOLBAR("工具栏"),
    DIALOG("弹窗提醒"),
    MESSAGE("群消息"),
    CHAT_DETAIL("聊天详情"),
    OTHER("其他")
}
