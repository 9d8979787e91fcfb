/*
 * Routes custom chat messages to per-event handlers, draws their views and decides which messages
 * to show. parseCustomMessageDataOf extracts the CustomMessageData from a message.
 * CustomMessageEvent.match maps its eventType to an event that supplies a handler, a view item and
 * the chat-message flag. Handlers are cached per event type until the chat context exits.
 * interceptMessage drops messages that should not be shown and marks the rest with sender, self
 * and owner flags taken from the payload.
 */
package com.tencent.qcloud.tim.uikit.custom

import android.util.ArrayMap
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.selvinor.SelneLio.model.Muser
import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.custom.item.NotSupportViewItem
import com.tencent.qcloud.tim.uikit.helper.parseCustomMessageDataOf
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.CustomMessageDrawListener
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.asGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.prilanor.android.app.core.ActivityCallback

class CustomMessageDispatcher(
    private val chatContext: ChatContext
) : CustomMessageDrawListener {
    /**
     * Resolved once at construction; the !! throws if no AccountAPI is registered.
     */
    @Transient
    @AutoWired
    private var accountAPI: AccountAPI = Componentization.c<AccountAPI>(
        AccountAPI::class.java
    )!!

    /**
     * Captured once, so a later change of the logged-in user is not seen by interceptMessage.
     */
    private val loginUser: Muser = accountAPI.user

    /**
     * Keyed by event type; it holds one shared handler instance per type.
     */
    private val handlerCache = ArrayMap<String?, CustomMessageHandler>()

    init {
        // Clearing on exit keeps cached handlers from outliving the chat screen.
        chatContext?.addCallback(object : ActivityCallback() {
            override fun onExit(isFinishing: Boolean) {
                handlerCache.clear()
            }
        })
    }

    fun dispatchNewMessages(messages: List<TIMMessage>) {
        MessageInfoUtil.TIMMessages2MessageInfos(messages, true).withIndex()
            .forEach {
                // Messages without custom data, or without an eventType, are skipped.
                val customMessage = parseCustomMessageDataOf(it.value) ?: return@forEach
                val event =
                    CustomMessageEvent.match(customMessage.eventType ?: return@forEach)
                val eventType = event.eventType
                // The handler is cached on the first message of a type. If event.handler is null,
                // nothing is cached and the lookup repeats on the next message.
                if (handlerCache[eventType] == null) {
                    (event.handler?.also {
                        handlerCache[eventType] = it
                    })
                }
                handlerCache[eventType]?.handle(
                    chatContext,
                    it.value,
                    customMessage
                )
            }
    }

    override fun onDraw(holder: MessageCustomHolder) {
        // Messages that cannot be parsed are drawn with NotSupportViewItem.MSG data; a null
        // eventType is matched as an empty string.
        val data = parseCustomMessageDataOf(holder.item)
                ?: NotSupportViewItem.MSG

        val event = CustomMessageEvent.match(data.eventType ?: "")
        val eventType = event.eventType

        // The holder keeps one view item per event type. A new one comes from the event, or falls
        // back to NotSupportViewItem, and is then stored on the holder.
        val viewItem = holder.getViewItem(eventType).let {
            if (it == null) {
                (event.getViewItem(holder, data) ?: NotSupportViewItem(
                    holder,
                    data
                )).also { item ->
                    holder.addViewItem(eventType, item)
                }
            } else {
                // A reused holder keeps its item but takes the current message's data.
                it.data = data
                it
            }
        }

        // Replace items take the whole message item view; the others fill only the content area.
        if (viewItem.isReplaceItem()) {
            holder.addMessageItemView(viewItem.view)
        } else {
            holder.addMessageContentView(viewItem.view)
        }

        // Runs last, after the view is attached and the data is set.
        viewItem.onSetupView()
    }

    /**
     * Returns null to hide a message. Messages without custom data pass through unchanged.
     */
    fun interceptMessage(messageInfo: MessageInfo): MessageInfo? {
        parseCustomMessageDataOf(messageInfo)?.let {

            if (!it.isChatMessage)
                return null

            // An empty toUserId shows the message to everyone; otherwise only the addressed user
            // sees it.
            if (!it.toUserId.isNullOrEmpty() && it.toUserId != loginUser.id)
                return null

            if (!CustomMessageEvent.match(it.eventType).isChatMessage())
                return null

            /* 群聊处理 */
            chatContext.asGroup()?.let { group ->
                if (it.fromUserId == group.groupInfo.owner) {
                    // In a group, a sender equal to the group owner is marked as owner.
                    messageInfo.isOwner = true
                }
            }

            /* 拦截消息 */
            if (it.fromUserId == loginUser.id) {
                messageInfo.isSelf = true
            }

            if (!it.fromUserId.isNullOrEmpty()) {
                // The sender from the payload replaces the message's own sender when present.
                messageInfo.fromUser = it.fromUserId
            }
        }

        return messageInfo
    }
}
