/*
 * Pairs a freshly created user info object with a target user id string that starts empty.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveSeatInvite : MsgBase() {
    var userInfo: MsgUserInfo = MsgUserInfo()
    var toUserId: String = ""
}
