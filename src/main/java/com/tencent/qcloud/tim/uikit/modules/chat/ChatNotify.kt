/*
 * Tells handlers whether a C2C detail came from the first load or an update.
 */
package com.tencent.qcloud.tim.uikit.modules.chat

enum class ChatNotify {
  FIRST_LOAD, UPDATE
}
