/*
 * When a member's nickname message arrives, asks the group chat provider to reload that sender's
 * member info. The payload is not parsed into a model; only the sender id is read.
 */
package com.tencent.qcloud.tim.uikit.custom.handler

import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageHandler
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupChatProvider
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class MemberNicknameHandler : CustomMessageHandler() {

    override fun handleGroupMessage(chatContext: GroupChatContext, message: MessageInfo, data: CustomMessageData) {
        // A missing sender id or a missing provider makes this a no-op.
        data.fromUserId?.also { fromUserId ->
            val groupId = chatContext.groupInfo.id
            chatContext.groupChatProvider?.updateGroupMemberInfo(groupId, listOf(fromUserId))
        }
    }
}
