/*
 * Handles taps on the group chat's toolbar. Each item either opens a page, hands the tap to the
 * chat's event callbacks, or scrolls the chat to a message. Most items first record a toolbar
 * event through trackToolbar; the notification and work-notice items record none. Taps are dropped
 * when the chat context is unavailable or the chat has no group info. A work-notice tap runs as a
 * coroutine on the chat context, and only the latest such job is kept in forwardJob.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.group.api.GroupWorkRepository
import com.prilanor.android.module.group.view.activity.GroupActionMessageListActivity
import com.prilanor.android.module.group.view.activity.GroupChatLessonActivity
import com.prilanor.android.module.group.view.activity.GroupLiveRecordActivity
import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkListPager
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatToolBarClickListener
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import com.tencent.qcloud.tim.uikit.track.GroupToolbarType
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import app.coroutine.launch
import app.coroutine.job.catchError

/**
 * 群聊工具条的点击：群公告、群直播、群课程、群作业，以及新作业、@我、进群申请提醒
 */
class ChatToolBarClickHandler(context: ChatContext) : BaseChatHandler(context), ChatToolBarClickListener {

    @AutoWired
    @Transient
    var userStore: AccountAPI = Componentization.get(AccountAPI::class.java)

    val groupWorkRepository: Lazy<GroupWorkRepository> = LazyApi(context, context.handler, GroupWorkRepository::class.java)

    /**
     * Sends the chat's name and id together with the toolbar type, or sends nothing when
     * chatInfo() is null.
     */
    fun trackToolbar(type: GroupToolbarType) {
        val info = chatInfo() ?: return
        IMEventHelper.postGroupToolbarEvent(chatContext, info.chatName, info.id, type)
    }

    override fun onToolBarClick(item: ToolBarItem) {
        // Both guards return before any tracking, so a tap on an unavailable chat or a chat
        // without group info records no event.
        if (chatContext.isNullOrUnavailable()) return
        val group = groupInfo() ?: return
        when (item) {
            // This item is not tracked here. It is passed as ChatForward.Notification to every
            // registered chat event callback.
            ToolBarItem.GroupNotification -> chatContext.chatEventCallbacks.forEach { it.onForwardClick(ChatForward.Notification) }
            ToolBarItem.GroupLive -> {
                trackToolbar(GroupToolbarType.LIVE)
                GroupLiveRecordActivity.dispatchLiveRecord(chatContext, group, null)
            }
            ToolBarItem.GroupCourse -> {
                trackToolbar(GroupToolbarType.LESSON)
                GroupChatLessonActivity.launch(chatContext, group, null)
            }
            ToolBarItem.GroupWork -> {
                trackToolbar(GroupToolbarType.WORK)
                // The pager class name tells GroupWorkModule which page to show. The owner flag is
                // true only when the group's owner equals the signed-in user's id.
                chatContext.dispatchActivityWithArgs<String>(
                    GroupWorkModule::class.java, null,
                    KeyValuePair("key_pager_intent", GroupWorkListPager::class.java.name),
                    KeyValuePair("PARAM_IS_GROUP_OWNER", group.owner == userStore.user.id),
                    KeyValuePair("PARAM_GROUP_ID", group.id),
                    KeyValuePair("PARAM_GROUP_NAME", group.chatName)
                )
            }
            is ToolBarItem.WorkNotice -> {
                // Cancels an earlier work-detail forward that is still running, so after quick
                // repeated taps only the latest notice's detail goes on.
                forwardJob?.cancel()
                val job = chatContext.launch { openGroupWorkDetail(item) }
                // The job's failures are routed to catchError with a handler built from this
                // instance.
                job.catchError(ChatToolBarClickHandlerOpenGroupWork3(this))
                forwardJob = job
            }
            is ToolBarItem.AtNotice -> {
                trackToolbar(GroupToolbarType.AT)
                // Scrolls the chat to the message whose sequence number the @ notice carries.
                chatContext.chatMessageLocator.locateMessage(item.atMsgSeq)
            }
            ToolBarItem.ApplyNotice -> {
                trackToolbar(GroupToolbarType.APPLY)
                chatContext.dispatchActivity<String>(GroupActionMessageListActivity::class.java, null)
            }
        }
    }
}
