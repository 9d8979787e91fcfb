/*
 * Passes the live id, link and online user count from a live-online message to the group's live
 * notice bar. Visibility is not touched, so a bar hidden by a close message stays hidden while its
 * figures keep updating.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModelHandler
import com.tencent.qcloud.tim.uikit.custom.model.LiveOnlineModel
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class LiveOnlineHandler : CustomMessageModelHandler<LiveOnlineModel>() {
    override val modelType get() = LiveOnlineModel::class

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData, model: LiveOnlineModel) {
        chatContext.liveNoticeLayout
            .updateLiveOnline(model.liveId, model.linkUrl, model.onlineUserCount)
    }
}
