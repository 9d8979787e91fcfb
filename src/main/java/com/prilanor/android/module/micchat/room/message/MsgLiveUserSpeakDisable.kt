/*
 * Message with an alert text and a target user ID, each empty unless set.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveUserSpeakDisable(
  /**
   * 提示消息
   */
  var alert: String = "",
  /**
   * 被操作户用ID
   */
  var toUserId: String = ""
) : MsgBase()
