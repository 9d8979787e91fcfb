/*
 * Pairs a target user id with an alert text, both defaulting to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveMessageToast(var toUserId: String = "", var alert: String = "") : MsgBase()
