/*
 * Declares the contract for a chat message store. It holds optional typing and interception hooks,
 * a list adapter and a mutable list of MessageInfo. Its operations load or refresh user profiles,
 * add, update, revoke, delete and resend messages, signal typing, and release or clear data. Each
 * message mutation returns a Boolean, while profile loads report through optional success and
 * failure lambdas that default to null.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.tencent.imsdk.ext.message.TIMMessageReceipt
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * addMessage and addMessages default move to true; addLocateMessageList in ChatProviderKt passes
 * false.
 */
interface ChatProvider {
    /**
     * Both hooks are nullable, so implementations must handle neither being set.
     */
    var typingListener: TypingListener?
    var messageInterceptor: MessageInterceptor?

    var adapter: MessageListAdapter?
    val dataSource: MutableList<MessageInfo>


    /**
     * 更新获取用户信息
     */
    fun updateUserProfile(userIds: List<String>, succeed: ((List<TIMUserProfile>) -> Unit)? = null, failed: ((Throwable) -> Unit)? = null)

    /**
     * 加载用户信息
     */
    fun loadUserProfile(userIds: List<String>, succeed: ((List<TIMUserProfile>) -> Unit)? = null, failed: ((Throwable) -> Unit)? = null)

    /**
     * 添加消息
     *
     * @param message 消息
     * @param front 是否在前面添加
     */
    fun addMessage(message: MessageInfo, front: Boolean, move: Boolean = true): Boolean

    /**
     * 添加消息
     *
     * @param messages 消息列表
     * @param front 是否在前面添加
     */
    fun addMessages(messages: List<MessageInfo>, front: Boolean, move: Boolean = true): Boolean

    /**
     * 更新消息payload
     */
    fun updateMessage(message: MessageInfo, payload: MessagePayload?): Boolean

    /**
     * 更新消息
     */
    fun updateReadMessage(max: TIMMessageReceipt): Boolean

    /**
     * 按消息定位撤回消息
     */
    fun updateRevokeMessage(locator: TIMMessageLocator): Boolean

    /**
     * 按消息Id撤回消息
     */
    fun updateRevokeMessage(messageId: String): Boolean

    /**
     * 删除消息
     */
    fun deleteMessage(message: MessageInfo): Boolean

    /**
     * 重新发送消息
     */
    fun resendMessage(message: MessageInfo): Boolean

    /**
     * 通知正在输入
     */
    fun notifyTyping()


    /**
     * 释放资源
     */
    fun release()

    /**
     * 清除所有数据
     */
    fun clear()
}
