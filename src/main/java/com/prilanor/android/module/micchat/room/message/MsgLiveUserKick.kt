/*
 * Message carrying an alert text and a target user ID, which default to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveUserKick(
  /**
   * 提示消息
   */
  var alert: String = "",
  /**
   * 被操作户用ID
   */
  var toUserId: String = ""
) : MsgBase()
