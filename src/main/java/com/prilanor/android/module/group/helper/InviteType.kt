/*
 * Enumerates invitation channels, each paired with its label string.
 */
package com.prilanor.android.module.group.helper

enum class InviteType(val value: String) {
    WECHAT("微信好友"),
    WXTIMELINE("朋友圈"),
    FANS("逗拍粉丝"),
    SCHOOL("学堂")
}
