/*
 * Keeps the message list for a chat and fetches group member info for the senders of those
 * messages. Messages pass through the interceptor and are inserted at the front or back of the
 * data source, and the adapter is told how many rows were added. For group conversations, sender
 * member info is requested in a coroutine and stored in a shared cache. The affected rows are then
 * refreshed with the MEMBER_INFO payload.
 */
package com.tencent.qcloud.tim.uikit.modules.group.base

import app.coroutine.CoroutineLauncher
import app.coroutine.job.catchError
import com.prilanor.android.app.core.ViewComponent
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.qcloud.tim.uikit.extension.getGroupMembersInfoSuspend
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProviderImpl
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.getUserIds
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isDataSourceContains
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class GroupChatProviderImpl(component: ViewComponent):ChatProviderImpl(component), GroupChatProvider {

    /**
     * Keyed by user id and filled only by the two member-info requests below; entries are dropped
     * only by clear().
     */
    override val memberInfoCache = mutableMapOf<String, TIMGroupMemberInfo>()

    private val currentConversation
        get() = GroupChatManager.currentConversation

    override fun addMessage(message: MessageInfo, front: Boolean, move: Boolean): Boolean {
        // A missing interceptor, or one that returns null, means the message is not inserted and
        // false is returned.
        val info = messageInterceptor?.interceptMessage(message) ?: run {
            return false
        }
        // A message already in the data source counts as added, but it is not inserted again and
        // the adapter is not notified.
        if(isDataSourceContains(info)) {
            return true
        }
        currentConversation?.run {
            if (this.type == TIMConversationType.Group) {
                // The conversation's peer serves as the group id, and only for group
                // conversations.
                loadGroupMembersInfo(peer, listOf(info))
            }
        }
        loadUserProfile(listOf(message.fromUser))
        return if(front) {
            dataSource.add(0, info)
            updateAdapter(MessageNotify.FrontInsert(1, move))
            true
        }
        else {
            dataSource.add(info)
            updateAdapter(MessageNotify.BackInsert(1, move))
            true
        }
    }

    override fun addMessages(messages: List<MessageInfo>, front: Boolean, move: Boolean): Boolean {
        // The insert count reported to the adapter is taken after interception: five messages with
        // two filtered out gives FrontInsert(3) or BackInsert(3).
        val infos = getInterceptMessageList(messages)
        currentConversation?.run {
            if (this.type == TIMConversationType.Group) {
                loadGroupMembersInfo(peer, infos)
            }
        }
        loadUserProfile(infos.getUserIds())
        return if(front) {
            val ret = dataSource.addAll(0, infos)
            updateAdapter(MessageNotify.FrontInsert(infos.size, move))
            ret
        } else {
            val ret = dataSource.addAll(infos)
            updateAdapter(MessageNotify.BackInsert(infos.size, move))
            ret
        }
    }

    override fun clear() {
        // Emptying the cache makes later loads request every sender again.
        memberInfoCache.clear()
        super.clear()
    }

    override fun loadGroupMembersInfo(groupId: String, messages: List<out MessageInfo>, succeed: ((Map<String, TIMGroupMemberInfo?>) -> Unit)?, failed: ((Throwable) -> Unit)?) {
        // Only senders whose member info is not cached yet are requested
        val infos = getInterceptMessageList(messages).groupBy {
            it.fromUser
        }.keys.filterNotNull().filter {
            memberInfoCache[it] == null
        }
        if(infos.isEmpty()) {
            // When nothing needs fetching, no coroutine starts and neither callback is invoked.
            return
        }
        CoroutineLauncher.launch(component) {
            val group = groupId
            val members = TIMGroupManager.getInstance().getGroupMembersInfoSuspend(group, infos)
            for(m in members) {
                memberInfoCache[m.user] = m
            }
            adapter?.notifyDataSetChanged(infos, MessagePayload.MEMBER_INFO)
            // The callback gets the whole cache, not only the members just fetched.
            succeed?.invoke(memberInfoCache)
        }.catchError {
            // A failed request leaves the cache unchanged and reports the error through the failed
            // callback.
            failed?.invoke(it)
        }
    }

    override fun updateGroupMemberInfo(groupId: String, userIds: List<String>, succeed: ((Map<String, TIMGroupMemberInfo?>) -> Unit)?, failed: ((Throwable) -> Unit)?) {
        // Unlike loadGroupMembersInfo, cached ids are not skipped here, so every given id is
        // fetched again and its cache entry is overwritten.
        if(userIds.isEmpty()) {
            return
        }
        CoroutineLauncher.launch(component) {
            val group = groupId
            val members = TIMGroupManager.getInstance().getGroupMembersInfoSuspend(group, userIds)
            for(m in members) {
                memberInfoCache[m.user] = m
            }
            adapter?.notifyDataSetChanged(userIds, MessagePayload.MEMBER_INFO)
            succeed?.invoke(memberInfoCache)
        }.catchError {
            failed?.invoke(it)
        }
    }
}
