/*
 * Singleton that manages one-to-one chats and fans out changes to the current chat's C2C detail to
 * registered handlers. initChat registers it on the default EventBus, and destroyChat unregisters
 * it and drops every handler, so handlers last for one chat session. Callers subscribe through
 * invokeOnC2CDetailNotify. Block events for the open chat's user become a copied detail pushed
 * through the same notify path.
 */
package com.tencent.qcloud.tim.uikit.modules.chat

import com.selvinor.SelneLio.model.MC2CDetail
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable
import com.prilanor.android.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.feature.main.userinfo.event.BlockEvent

/**
 * C2C聊天管理
 */
object C2CChatManager : ChatManagerKit() {

  override fun isGroup(): Boolean = isGroup

  /**
   * Shared by every C2CDetailUpdateDisposable: a handler instance is added at most once, removed
   * by dispose and cleared on destroyChat.
   */
  private val c2cDetailNotifyHandlers = mutableListOf<(MC2CDetail, ChatNotify) -> Unit>()
  private val isGroup = false

  init {
    super.init()
  }

  override fun destroyChat() {
    super.destroyChat()
    c2cDetailNotifyHandlers.clear()
    ViewUtils.unregisterEventBus(EventBus.getDefault(), this)
  }

  override fun initChat(chatInfo: ChatInfo, chatContext: ChatContext) {
    super.initChat(chatInfo, chatContext)
    ViewUtils.registerEventBus(EventBus.getDefault(), this)
  }

  class C2CDetailUpdateDisposable(private val handler: (MC2CDetail, ChatNotify) -> Unit) : Disposable {
    init {
      if (!c2cDetailNotifyHandlers.contains(handler)) {
        c2cDetailNotifyHandlers.add(handler)
      }
    }
    override fun dispose() {
      c2cDetailNotifyHandlers.remove(handler)
    }
  }

  fun notifyC2CDetailChange(newC2CDetail: MC2CDetail, chatNotify: ChatNotify = ChatNotify.UPDATE) {
    // Stored before notifying so handlers that read the current chat see the new detail.
    currentChaInfo?.c2cDetail = newC2CDetail
    // Iterates a snapshot, so a handler that disposes itself mid-callback does not change the list
    // being looped.
    c2cDetailNotifyHandlers.toList().forEach {
      it.invoke(newC2CDetail, chatNotify)
    }
  }

  fun invokeOnC2CDetailNotify(handler: (MC2CDetail, ChatNotify) -> Unit): Disposable {
    return C2CDetailUpdateDisposable(handler)
  }

  /**
   * 处理黑名单事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onBlockEvent(event: BlockEvent) {
    if (currentChaInfo?.id != event.userId) return
    // Already in the requested block state, so nothing is copied or notified.
    if (currentChaInfo?.c2cDetail?.isBlockPrivateUser == event.isBlocked) return
    currentChaInfo?.c2cDetail?.let {
      notifyC2CDetailChange(it.copy(
        isBlockPrivateUser = event.isBlocked
      ))
    }
  }
  
}
