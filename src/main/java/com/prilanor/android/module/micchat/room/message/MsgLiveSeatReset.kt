/*
 * Takes the alert string first and the target user id second, both defaulting to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveSeatReset(var alert: String = "", var toUserId: String = "") : MsgBase()
