/*
 * Message pairing an alert text with a target user ID, both starting empty.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveUserSpeakEnable(
  /**
   * 提示消息
   */
  var alert: String = "",
  /**
   * 被操作户用ID
   */
  var toUserId: String = ""
) : MsgBase()
