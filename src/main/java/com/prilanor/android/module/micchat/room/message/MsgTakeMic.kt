package com.prilanor.android.module.micchat.room.message

/**
 * 用户上麦消息
 */
class MsgTakeMic(
  /**
   * 编号
   */
  var mikeNumber: Int = 0,
  /**
   * 用户信息
   */
  var userInfo: MsgUserInfo = MsgUserInfo(),
) : MsgBase()
