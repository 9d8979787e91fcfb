/*
 * Reacts to a join-application message in a group chat by adding the ApplyNotice item to the chat
 * toolbar, but only when the current user owns the group.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModelHandler
import com.tencent.qcloud.tim.uikit.custom.model.ApplyJoinModel
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class ApplyJoinHandler : CustomMessageModelHandler<ApplyJoinModel>() {

    override val modelType get() = ApplyJoinModel::class

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData, model: ApplyJoinModel) {
        // Members who don't own the group leave the toolbar unchanged.
        if (!chatContext.groupInfo.isOwner) {
            return
        }
        chatContext.chatLayout.toolBarLayout.addToolItem(ToolBarItem.ApplyNotice)
    }
}
