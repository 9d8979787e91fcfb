/*
 * Group provider contract: a member info cache with string keys, plus two loaders that report a
 * map of possibly null members to succeed or a Throwable to failed. Both callbacks are optional.
 */
package com.tencent.qcloud.tim.uikit.modules.group.interfaces

import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

interface GroupChatProvider: ChatProvider {

    val memberInfoCache: Map<String, TIMGroupMemberInfo>

    fun loadGroupMembersInfo(
        groupId: String,
        messages: List<out MessageInfo>,
        succeed: ((Map<String, TIMGroupMemberInfo?>) -> Unit)? = null,
        failed: ((Throwable) -> Unit)? = null,
    )

    fun updateGroupMemberInfo(
        groupId: String,
        userIds: List<String>,
        succeed: ((Map<String, TIMGroupMemberInfo?>) -> Unit)? = null,
        failed: ((Throwable) -> Unit)? = null,
    )
}
