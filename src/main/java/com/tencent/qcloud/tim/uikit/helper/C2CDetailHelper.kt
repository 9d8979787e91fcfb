/*
 * Takes the detail record of a one-to-one chat, adds a notice view, and inserts local hint or
 * greeting messages based on the record's flags. handleC2CDetail is the entry point. It attaches
 * the notice layout first, then queues the message checks on invokeOnDataBindCompletion, so the
 * checks read the provider's data source only after loaded messages are bound. If the chat is
 * limited, sending is disabled, only the service-paused hint is added, and nothing else happens.
 * Otherwise a greeting, the reply-limit hint and the privacy hint are each added when their own
 * conditions hold.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.selvinor.SelneLio.model.MC2CDetail
import com.selvinor.SelneLio.model.PrivateLetterType
import com.selvinor.SelneLio.module.concern.ConcernType
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageEvent
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.addCustomMessage
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.layout.ConcernNoticeLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Holds no state besides the context. Every method writes into that context's notice container,
 * chat layout or chat provider.
 */
internal class C2CDetailHelper(private val chatContext: ChatContext) {
    private fun addGreetEmotionMessage() {
        chatContext.addCustomMessage(
            CustomMessageData(
                eventType = CustomMessageEvent.GreetEmotion.eventType
            )
        )
    }

    /**
     * 添加对方没有回复友情提示
     */
    private fun addGreetLimitTipsMessage() {
        val info = MessageInfo().apply {
            // 提示消息
            msgType = 256
            extra = "您最多只能发送3条消息，对方关注或回复您后才能恢复正常聊天"
        }
        // The tip is only added to the local provider, not sent. When chatProvider is null the tip
        // is not shown.
        chatContext.chatProvider?.addMessage(info, false)
    }

    /**
     * 添加由于当前用户的隐私设置，对方无法发送消息提示
     */
    private fun addPrivacySettingTipsMessage() {
        val info = MessageInfo().apply {
            // 提示消息
            msgType = 256
            extra = "由于您的隐私设置，对方无法向您发送消息"
        }
        chatContext.chatProvider?.addMessage(info, false)
    }

    /**
     * 私信服务暂停提示
     */
    private fun addServiceLimitedTipsMessage() {
        val info = MessageInfo().apply {
            // 提示消息
            msgType = 256
            extra = "私信服务暂停中，对方无法收到您发送的消息"
        }
        chatContext.chatProvider?.addMessage(info, false)
    }

    /**
     * A new ConcernNoticeLayout is created on each call, so calling handleC2CDetail twice adds two
     * notice views.
     */
    private fun handleConcernNotice() {
        chatContext.run {
            noticeContainer.addView(ConcernNoticeLayout(theActivity))
        }
    }

    private fun handleMessageTips(c2cDetail: MC2CDetail) {
        // Deferred until data binding completes, so dataSource already holds the loaded history
        // when it is checked for emptiness and for the other side's messages.
        chatContext.chatLayout.invokeOnDataBindCompletion {
            // Without a provider none of the tips can be shown, so every check below is skipped.
            val chatProvider = chatContext.chatProvider ?: return@invokeOnDataBindCompletion
            if (c2cDetail.isLimit) {
                chatContext.chatLayout.run {
                    // 禁言聊天
                    disableSendMessage = true
                    // 禁用聊天面板
                    inputPanelLayout.disablePanel()
                }

                // 设置为禁言则表示私信服务暂停中
                addServiceLimitedTipsMessage()
                // Returning here means a limited chat never gets the greeting, reply-limit or
                // privacy tips.
                return@invokeOnDataBindCompletion
            }
            val messageInfoList = chatProvider.dataSource
            // 如果是第一次聊天，则添加一个文字问候表情自定义消息
            if (messageInfoList.isEmpty() && !c2cDetail.isChatEach) {
                addGreetEmotionMessage()
            }
            if (c2cDetail.addGreetLimitTips) {
                // Walks backward from the end, skipping the user's own messages, and stops at the
                // first message from the other side. The tip is added only if none exists: [self,
                // self] adds it, [other, self] does not.
                messageInfoList.listIterator(messageInfoList.size)
                    .let { iterator ->
                        var messageInfo: MessageInfo? = null
                        while (iterator.hasPrevious()) {
                            val info = iterator.previous()
                            if (info.isSelf) {
                                continue
                            }
                            messageInfo = info
                            break
                        }
                        if (messageInfo == null) {
                            addGreetLimitTipsMessage()
                        }
                    }
            }
            // 如果未互相关注并且当前用户设置为只对好友开放私信，则添加一条隐私设置提示信息
            if (ConcernType.fromFollowType(c2cDetail.followType) != ConcernType.MUTUAL_CONCERN
                && c2cDetail.loginUserPrivateLetterOf(PrivateLetterType.FRIEND)
                && c2cDetail.toUserPrivateLetterOf(PrivateLetterType.ALL)
            ) {
                addPrivacySettingTipsMessage()
            }
        }
    }

    /**
     * Adds the notice view before queuing the message tips.
     */
    fun handleC2CDetail(c2cDetail: MC2CDetail) {
        handleConcernNotice()
        handleMessageTips(c2cDetail)
    }
}
