/*
 * Keeps the MessageInfo list for one chat view and reports its changes to the attached
 * MessageListAdapter as MessageNotify values. Incoming messages first pass through the optional
 * MessageInterceptor, and a null result drops the message. Adding messages also starts a coroutine
 * on the component that fetches the senders' profiles. Ids whose profiles came back are remembered
 * until clear, so they are not requested again. Lookups by message id search from the end, so when
 * ids repeat, the last match is the one changed. release detaches the adapter, interceptor and
 * typing listener but keeps the list.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base

import androidx.annotation.CallSuper
import app.coroutine.launch
import app.coroutine.job.catchError
import com.prilanor.android.app.core.ViewComponent
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.tencent.imsdk.ext.message.TIMMessageReceipt
import com.tencent.qcloud.tim.uikit.extension.getUsersProfileSuspend
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.MessageInterceptor
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.TypingListener
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.getUserIds
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isDataSourceContains
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

open class ChatProviderImpl(val component: ViewComponent) : ChatProvider{
    
    override var adapter: MessageListAdapter? = null
    
    /**
     * Identifiers of profiles already fetched; loadUserProfile skips these and adds to this list,
     * and clear empties it.
     */
    private val updatedUserIdCache = ArrayList<String>()

    override val dataSource: MutableList<MessageInfo> = ArrayList()

    override var messageInterceptor: MessageInterceptor? = null

    override var typingListener: TypingListener? = null

    
    override fun addMessage(message: MessageInfo, front: Boolean, move: Boolean): Boolean {
        // With no interceptor set, this chain yields null, so the message is not added and false
        // is returned.
        messageInterceptor?.interceptMessage(message)?.let {
            // A message already in the list counts as success, without inserting it again or
            // notifying the adapter.
            if (isDataSourceContains(it)) {
                return true
            }
            loadUserProfile(listOf(message.fromUser))
    
            if (front) {
                dataSource.add(0, it)
                updateAdapter(MessageNotify.FrontInsert(1, move))
            } else {
                dataSource.add(it)
                updateAdapter(MessageNotify.BackInsert(1, move))
            }
            return true
        }
        return false
    }

    /**
     * Unlike addMessage there is no duplicate check here. The result is that of addAll, which is
     * false only when the filtered list is empty, and the adapter is still notified with a count
     * of 0.
     */
    override fun addMessages(messages: List<MessageInfo>, front: Boolean, move: Boolean): Boolean {
        val interceptMessages = getInterceptMessageList(messages)

        loadUserProfile(interceptMessages.getUserIds())

        return if (front) {
            val addResult = dataSource.addAll(0, interceptMessages)
            updateAdapter(MessageNotify.FrontInsert(interceptMessages.size, move))
            addResult
        } else {
            val addResult  = dataSource.addAll(interceptMessages)
            updateAdapter(MessageNotify.BackInsert(interceptMessages.size, move))
            addResult
        }
    }

    @CallSuper
    override fun clear() {
        // The count comes from the adapter before clearing, so Clear reports the rows the view
        // showed; it is 0 when no adapter is attached.
        val total = adapter?.itemCount ?: 0
        dataSource.clear()
        updatedUserIdCache.clear()
        updateAdapter(MessageNotify.Clear(total))
    }

    override fun deleteMessage(message: MessageInfo): Boolean {
        var index = dataSource.indexOfLast { it.id == message.id }
        return if (index == -1) {
            false
        } else {
            val removed = dataSource[index]
            dataSource.removeAt(index)
            // The removed item is passed along with its old index so the adapter can react to what
            // left that position.
            updateAdapter(MessageNotify.Delete(index, removed))
            true
        }
    }

    fun getInterceptMessageList(messages: List<MessageInfo>): List<MessageInfo> {
        messageInterceptor?.let { interceptor ->
            if (messages.isNotEmpty()) {
                // mapNotNull drops each message the interceptor rejects. With no interceptor, or
                // empty input, the same list instance is returned.
                return messages.mapNotNull { interceptor.interceptMessage(it) }
            }
        }
        return messages
    }

    override fun loadUserProfile(userIds: List<String>, succeed: ((List<TIMUserProfile>) -> Unit)?, failed: ((Throwable) -> Unit)?) {
        // 增量更新
        val wishUpdateUserIds = ArrayList<String>()
        // Example: for ids [a, b, a] with a cached, only [b] is requested; with nothing cached,
        // all three are requested, because duplicates are kept.
        userIds.forEach {
            // 用户资料更新过，就不再更新了
            if (!updatedUserIdCache.contains(it)) {
                wishUpdateUserIds.add(it)
            }
        }
        if (wishUpdateUserIds.isEmpty()) {
            return
        }
        
        // The cache is updated only after the fetch succeeds, so on failure no ids are cached and
        // they are requested on a later call. Errors go to failed through catchError.
        component.launch {
            
            val userProfileList = TIMFriendshipManager.getInstance().getUsersProfileSuspend(wishUpdateUserIds, true)
            
            // Only the identifiers of returned profiles are cached, so a requested id with no
            // profile is asked for again next time.
            userProfileList.forEach {
                val userId = it.identifier
                if (!updatedUserIdCache.contains(userId)) {
                    updatedUserIdCache.add(userId)
                }
            }
            
            // Rows are refreshed for every requested id, including ids that returned no profile.
            adapter?.notifyDataSetChanged(wishUpdateUserIds, MessagePayload.USER_PROFILE)
            succeed?.invoke(userProfileList)
        }.catchError { failed?.invoke(it) }
    }

    override fun notifyTyping() {
        typingListener?.onTyping()
    }

    override fun release() {
        adapter = null
        messageInterceptor = null
        typingListener = null
    }

    override fun resendMessage(message: MessageInfo): Boolean {
        // The last matching copy is removed, and the given message is appended through addMessage.
        // It therefore passes the interceptor again, and the result is addMessage's. If the
        // interceptor rejects it, the old copy stays removed.
        var index = dataSource.indexOfLast { it.id == message.id }
        return if (index == -1) {
            false
        } else {
            val removed = dataSource[index]
            dataSource.removeAt(index)
            updateAdapter(MessageNotify.Delete(index, removed))
            addMessage(message, front = false)
        }
    }

    fun updateAdapter(notify: MessageNotify) {
        adapter?.notifyDataSourceChanged(notify)
    }

    override fun updateMessage(message: MessageInfo, payload: MessagePayload?): Boolean {
        var index = dataSource.indexOfLast { it.id == message.id }
        return if (index == -1) {
            false
        } else {
            // The stored item is replaced by the given object, not merged with it.
            dataSource[index] = message
            updateAdapter(MessageNotify.Update(index, payload))
            true
        }
    }

    override fun updateReadMessage(max: TIMMessageReceipt): Boolean {
        // Example with receipt timestamp 100: a message at 90 becomes read and its row is
        // refreshed, and one at 120 becomes unread with no refresh. Every read row is refreshed on
        // each call, and the result is always true.
        dataSource.forEachIndexed { index, messageInfo ->
            if (messageInfo.msgTime > max.timestamp) {
                messageInfo.isPeerRead = false
            }
            else {
                messageInfo.isPeerRead = true
                updateAdapter(MessageNotify.Update(index, null))
            }
        }
        return true
    }

    override fun updateRevokeMessage(locator: TIMMessageLocator): Boolean {
        var updated = false
        dataSource.forEachIndexed { index, msg ->
            if (msg.checkEquals(locator)) {
                // Every match is changed and refreshed, not only the last, and true is returned if
                // any matched.
                msg.msgType = 275
                msg.status = 275
                updateAdapter(MessageNotify.Update(index, null))
                updated = true
            }
        }
        return updated
    }

    /**
     * Unlike loadUserProfile, this neither checks nor fills the cache, so every given id is
     * fetched each time.
     */
    override fun updateUserProfile(userIds: List<String>, succeed: ((List<TIMUserProfile>) -> Unit)?, failed: ((Throwable) -> Unit)?) {
        if (userIds.isEmpty()) {
            return
        }
        component.launch {
            val userProfileList = TIMFriendshipManager.getInstance().getUsersProfileSuspend(userIds, true)
            adapter?.notifyDataSetChanged(userIds, MessagePayload.USER_PROFILE)
            succeed?.invoke(userProfileList)
        }.catchError { failed?.invoke(it) }
    }

    override fun updateRevokeMessage(messageId: String): Boolean {
        var updated = false
        dataSource.forEachIndexed { index, msg ->
            if (msg.id == messageId) {
                msg.msgType = 275
                msg.status = 275
                updateAdapter(MessageNotify.Update(index, null))
                updated = true
            }
        }
        return updated
    }
}
