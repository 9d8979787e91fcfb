/*
 * Names the actions offered on a live-room user, each carrying its display label.
 */
package com.prilanor.android.module.entity

enum class LiveUserManageMenu(val menuName:String){

    ON_MUTE("禁音"),
    OFF_MUTE("解除禁音"),
    KICK("抱TA下麦"),
    INVITE("邀请上麦"),
    REPORT("举报"),
    MANAGE("管理"),
    RECOMMEND("推荐该用户")
}
