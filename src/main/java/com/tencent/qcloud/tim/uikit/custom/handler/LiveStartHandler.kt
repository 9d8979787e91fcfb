/*
 * Shows the group's live notice bar when a live-start message arrives, using the same update call
 * as the online-count handler.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import android.view.View

import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModelHandler
import com.tencent.qcloud.tim.uikit.custom.model.LiveStartModel
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class LiveStartHandler : CustomMessageModelHandler<LiveStartModel>() {
    override val modelType get() = LiveStartModel::class

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData, model: LiveStartModel) {
        chatContext.liveNoticeLayout.apply {
            // Figures are filled in before the bar becomes visible, so it does not appear with
            // data left from an earlier live.
            updateLiveOnline(model.liveId, model.linkUrl, model.onlineUserCount)
            visibility = View.VISIBLE
        }
    }
}
