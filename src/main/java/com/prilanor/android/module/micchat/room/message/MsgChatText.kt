/*
 * Carries one chat text line with its sender's id, name and avatar, each defaulting to an empty
 * string.
 */
package com.prilanor.android.module.micchat.room.message

class MsgChatText(var fromUserId: String = "", var fromUserName: String = "", var userAvatar: String = "", var text: String = ""): MsgBase()
