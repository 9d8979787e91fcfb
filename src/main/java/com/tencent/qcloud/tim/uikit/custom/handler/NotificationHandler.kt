/*
 * Applies a group notification message: the new text and update time are published as a changed
 * group detail, the update time is stored locally under a per-group key, and members other than
 * the owner are shown the notification dialog.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import app.draft.DraftStore
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModelHandler
import com.tencent.qcloud.tim.uikit.custom.model.NotificationModel
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.getNotificationUpdateTimeKey
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.showNotificationDialog
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class NotificationHandler : CustomMessageModelHandler<NotificationModel>() {

    override val modelType get() = NotificationModel::class

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData, model: NotificationModel) {
        val groupInfo = chatContext.groupInfo
        // The current detail is copied with only the two notification fields replaced, so the
        // other detail fields keep their values.
        GroupChatManager.notifyGroupDetailChange(
            groupInfo.groupDetail.copy(
                notification = model.notification,
                updateNotificationTime = model.updateNotificationTime
            )
        )
        groupInfo.also {
            val key = chatContext.getNotificationUpdateTimeKey()
            // This runs before the owner check, so the owner's stored time also advances even
            // though no dialog is shown.
            DraftStore.put(key, model.updateNotificationTime)
        }
        if (groupInfo.isOwner) {
            return
        }
        chatContext.showNotificationDialog()
    }
}
