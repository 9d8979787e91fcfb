/*
 * Message carrying a single Long count, which is zero when not supplied.
 */
package com.prilanor.android.module.micchat.room.message

class MsgSystemOnlineMemberCount(
  /**
   * 直播间总用户数量
   */
  var count: Long = 0
) : MsgBase()
