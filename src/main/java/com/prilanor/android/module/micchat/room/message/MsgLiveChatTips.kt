/*
 * Pairs a target user id with an alert string, both defaulting to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveChatTips(var toUserId: String = "", var alert: String = "") : MsgBase()
