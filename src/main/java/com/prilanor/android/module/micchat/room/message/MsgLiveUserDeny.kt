/*
 * Message holding an alert text and an affected user's ID, both empty by default.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveUserDeny(
  /**
   * 提示消息
   */
  var alert: String = "",
  /**
   * 被操作户用ID
   */
  var toUserId: String = ""
) : MsgBase()
