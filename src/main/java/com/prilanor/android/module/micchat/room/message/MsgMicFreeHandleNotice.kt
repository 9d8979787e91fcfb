/*
 * Message with one on/off flag, which is true unless changed.
 */
package com.prilanor.android.module.micchat.room.message

class MsgMicFreeHandleNotice : MsgBase() {
  var isOpen = true // 是否开启自由上下麦
}
