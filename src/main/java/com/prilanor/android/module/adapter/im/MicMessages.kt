package com.prilanor.android.module.adapter.im

import com.prilanor.android.common.mic.entity.MicUserType
import com.prilanor.android.module.entity.MicMessageEntity

/** A notice line of the room chat (the welcome text, the live config's tips). */
fun createNoticeMessage(text: String?): MicMessageEntity = MicMessageEntity().apply {
    this.text = text
    messageType = MicChatMessageType.NOTICE
}

/** A chat line of a user of the room, shown with the user's role (anchor, manager, audience). */
fun createChatMessage(userId: String?, userName: String?, avatar: String?, text: String?, userType: MicUserType?): MicMessageEntity =
    MicMessageEntity().apply {
        fromUserId = userId
        fromUserName = userName
        fromUserAvatar = avatar
        this.text = text
        this.userType = userType
        messageType = MicChatMessageType.MESSAGE
    }

/** A user came into or left the room. */
fun createJoinOrExitMessage(userId: String?, userName: String?, avatar: String?, text: String?): MicMessageEntity =
    MicMessageEntity().apply {
        fromUserId = userId
        fromUserName = userName
        fromUserAvatar = avatar
        this.text = text
        messageType = MicChatMessageType.JOIN_OR_EXIT
    }
