/*
 * Has the same shape as the seat-ban message: alert string first, then target user id.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveSeatKick(var alert: String = "", var toUserId: String = "") : MsgBase()
