/*
 * Holds a Long online count starting at zero and a rank list of user infos that starts empty.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveOnlineChange : MsgBase() {
    var onlineCount: Long = 0
    var rankList: List<MsgUserInfo> = ArrayList()
}
