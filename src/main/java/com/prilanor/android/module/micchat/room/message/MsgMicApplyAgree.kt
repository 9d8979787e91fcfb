package com.prilanor.android.module.micchat.room.message

/**
 * 同意上麦消息
 */
class MsgMicApplyAgree(
  /**
   * 被同意用户ID
   */
  var toUserId: String = "",
  /**
   * 所在麦位
   */
  var mikeNumber: Int = 0,
) : MsgBase()
