/*
 * Hides the live notice bar when a live-close message arrives in a group chat. Its live details
 * are left as they were, so a later start message refreshes them before showing the bar again.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import android.view.View

import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModelHandler
import com.tencent.qcloud.tim.uikit.custom.model.LiveCloseModel
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class LiveCloseHandler : CustomMessageModelHandler<LiveCloseModel>() {
    override val modelType get() = LiveCloseModel::class

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData, model: LiveCloseModel) {
        chatContext.liveNoticeLayout.visibility = View.GONE
    }
}
