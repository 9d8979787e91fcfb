/*
 * Takes the alert string first and the target user id second, matching the seat-ban and seat-kick
 * messages.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveUserBlock(var alert: String = "", var toUserId: String = "") : MsgBase()
