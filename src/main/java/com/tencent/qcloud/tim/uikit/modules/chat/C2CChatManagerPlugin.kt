/*
 * Mixin that lets any implementer read and update the current C2C chat through C2CChatManager
 * without holding a reference to it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat

import com.selvinor.SelneLio.model.MC2CDetail
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable

interface C2CChatManagerPlugin {

  /**
   * Falls back to a new ChatInfo when no chat is open, so the id and detail getters below never
   * see null.
   */
  val currentChatInfo: ChatInfo get() = C2CChatManager.currentChaInfo ?: ChatInfo()

  val currentToUserId: String get() = currentChatInfo.id

  val currentC2CDetail: MC2CDetail get() = currentChatInfo.c2cDetail

  val currentChatProvider: ChatProvider? get() = C2CChatManager.currentChatProvider

  fun notifyC2CDetailChange(newC2CDetail: MC2CDetail?, chatNotify: ChatNotify = ChatNotify.UPDATE) {
    // Null details are ignored, so nothing is stored or notified.
    if (newC2CDetail == null) return
    C2CChatManager.notifyC2CDetailChange(newC2CDetail, chatNotify)
  }

  fun invokeOnC2CDetailNotify(handler: (MC2CDetail, ChatNotify) -> Unit): Disposable {
    return C2CChatManager.invokeOnC2CDetailNotify(handler)
  }

}
