/*
 * Message bundling a mic slot number, a recipient ID, the applicant's details and an applicant
 * count, all zero or empty by default.
 */
package com.prilanor.android.module.micchat.room.message

class MsgMicApplyNotice : MsgBase() {
  /**
   * 申请上麦的麦位
   */
  var mikeNumber = 0

  /**
   * 接收上麦提醒的用户ID
   */
  var toUserId = ""

  /**
   * 申请上麦的用户信息
   */
  var applyUserInfo = MsgMicApplyUserInfo()

  /**
   * 申请上麦用户的数量
   */
  var applyCount = 0
}
