/*
 * Pairs a target user id with a sender id, both mutable and defaulting to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgCloseMic(var toUserId: String = "", var fromUserId: String = ""): MsgBase()
