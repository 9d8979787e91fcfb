/*
 * Reacts to a work-creation message in a group chat by adding a WorkNotice toolbar item that
 * carries the model's workId. It mirrors the join-application handler: here the group owner is
 * skipped, and any member who isn't the owner gets the notice.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModelHandler
import com.tencent.qcloud.tim.uikit.custom.model.CreateWorkModel
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class CreateWorkHandler : CustomMessageModelHandler<CreateWorkModel>() {

    override val modelType get() = CreateWorkModel::class

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData, model: CreateWorkModel) {
        if (chatContext.groupInfo.isOwner) {
            return
        }
        chatContext.chatLayout.toolBarLayout.addToolItem(ToolBarItem.WorkNotice(model.workId))
    }
}
