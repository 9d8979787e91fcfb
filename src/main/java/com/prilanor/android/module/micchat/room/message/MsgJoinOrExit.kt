/*
 * Carries a sender's id, name, avatar and a text line, all mutable and defaulting to empty
 * strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgJoinOrExit(var fromUserId: String = "", var fromUserName: String = "", var fromUserAvatar: String = "", var text: String = ""): MsgBase()
