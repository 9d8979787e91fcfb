/*
 * Applies one fetched group detail to the group chat screen: a running live broadcast shows the
 * live banner, the group announcement dialog is shown to non-owners when it is new to them, and
 * notice items are added to the chat toolbar. Announcement state is kept per group in DraftStore
 * under keys from the GroupChatContext extensions. Toolbar work waits until the chat layout
 * reports data binding done, and the @-mention item is linked to the message locator, which
 * removes it once the locate completes.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.view.View
import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.getGroupFirstIntoKey
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.getNotificationUpdateTimeKey
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.showNotificationDialog

import app.draft.DraftStore

class GroupDetailHelper(
    private val groupChatContext: GroupChatContext,
) {
    private val toolBarLayout = groupChatContext.chatLayout.toolBarLayout
    private val chatMessageLocator = groupChatContext.chatMessageLocator

    /**
     * 添加到消息定位
     */
    private fun addAtNoticeLocateHint(messageSeq: Long) {
        // A sequence that already has a hint is skipped, so repeated detail updates do not
        // register a second completion handler.
        if (
            chatMessageLocator.isContainsLocateHint(messageSeq)
        ) {
            return
        }

        chatMessageLocator.addLocateHint(messageSeq)

        chatMessageLocator.invokeOnLocateCompletion(
            handler = {
                toolBarLayout.removeToolItem(ToolBarItem.AtNotice::class)
            }
        )
    }

    private val groupInfo
        get() = groupChatContext.groupInfo

    private fun handleLiveNotice(groupDetail: MGroupDetail) {
        // Only a running live session updates the banner; nothing here hides the banner when the
        // session is absent or has ended.
        val liveInfo = groupDetail.live?.takeIf { it.isRunning }
        if (liveInfo != null) {
            groupChatContext.liveNoticeLayout.let {
                it.updateLiveOnline(liveInfo.liveId, liveInfo.linkUrl, liveInfo.onlineUserCount)
                it.setVisibility(View.VISIBLE)
            }
        }
    }

    // 群公告
    private fun handleNotification(groupDetail: MGroupDetail) {
        // Group owners never get the announcement dialog, and an empty announcement is never
        // shown.
        if (groupInfo.isOwner) {
            return
        }
        val publishedText = groupDetail.notification
        if (publishedText.isNullOrEmpty()) {
            return
        }
        val firstIntoKey = groupChatContext.getGroupFirstIntoKey()
        val updateTimeKey = groupChatContext.getNotificationUpdateTimeKey()
        val serverUpdateTime = groupDetail.updateNotificationTime
        // On first entry the flag is stored as false and the current update time saved, so the
        // dialog shows once and later entries compare times.
        if (isFirstIntoGroup(firstIntoKey)) {
            DraftStore.put(firstIntoKey, false)
            DraftStore.put(updateTimeKey, serverUpdateTime)
        } else if (isNotificationUpdated(updateTimeKey, groupDetail)) {
            DraftStore.put(updateTimeKey, serverUpdateTime)
        } else {
            return
        }
        groupChatContext.showNotificationDialog()
    }

    // 工具条通知
    private fun handleToolBarNotice(groupDetail: MGroupDetail) {
        groupChatContext.chatLayout.invokeOnDataBindCompletion {

            val toolbars = mutableListOf<ToolBarItem>()

            // AT消息通知
            groupDetail.atMsgSeq.takeIf {
                // The @ item is added only for a positive sequence and only when
                // tryToShowLocateHintAnim returns false for it.
                it > 0 && !chatMessageLocator.tryToShowLocateHintAnim(it)
            }?.also {
                addAtNoticeLocateHint(it)

                toolbars.add(ToolBarItem.AtNotice(it))
            }

            // 工作通知
            groupDetail.workId?.takeIf {
                !groupInfo.isOwner && it.isNotEmpty()
            }?.also {
                toolbars.add(ToolBarItem.WorkNotice(it))
            }

            // 入群申请
            if (
                groupDetail.manageInfo?.takeIf {
                    groupInfo.isOwner
                }?.hasNewApplyJoin == true
            ) {
                toolbars.add(ToolBarItem.ApplyNotice)
            }

            if (toolbars.isEmpty()) {
                return@invokeOnDataBindCompletion
            }

            toolBarLayout.addToolItem(*toolbars.toTypedArray())
        }
    }

    private fun isFirstIntoGroup(firstIntoKey: String): Boolean {
        // Defaults to true when nothing is stored, so the first visit to a group counts as first
        // entry.
        val draft = DraftStore.get(firstIntoKey, Boolean::class.java, true)
        return draft == true
    }

    private fun isNotificationUpdated(updateTimeKey: String, groupDetail: MGroupDetail): Boolean {
        // An unset key reads as null, which differs from any non-null server time, so the dialog
        // appears; if both are null nothing shows.
        val draftTime = DraftStore.get(updateTimeKey, String::class.java, null)
        val serverUpdateTime = groupDetail.updateNotificationTime
        // 本地时间不相同，则说明更换了公告
        return draftTime != serverUpdateTime
    }

    fun handleGroupDetail(groupDetail: MGroupDetail) {
        handleLiveNotice(groupDetail)
        handleNotification(groupDetail)
        handleToolBarNotice(groupDetail)
    }
}
