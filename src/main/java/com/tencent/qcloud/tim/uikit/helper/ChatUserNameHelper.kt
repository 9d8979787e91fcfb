/*
 * Resolves the sender name shown in chats, preferring a group name card, then a nickname, then the
 * user id. The result is formatted as a prefix ending in a full-width colon.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.qcloud.tim.uikit.extension.getLatestGroupNameCard
import com.tencent.qcloud.tim.uikit.extension.getLatestNickname
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.asGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Null when there is no current provider, the provider is not a group, or the user is not cached.
 */
fun getGroupNameCardFromCache(userId: String): String? {
    return GroupChatManager.currentChatProvider?.asGroup()?.memberInfoCache?.get(userId)?.nameCard
}

/**
 * The receiver is the group id. Lookups go from cache to group card to nickname, ending in an
 * empty string.
 */
suspend fun String.getLatestGroupNameCard(userId: String): String {
    val groupId = this
    val nameCard = getGroupNameCardFromCache(userId)
    if (!nameCard.isNullOrEmpty()) return nameCard
    var cardName = TIMGroupManager.getInstance().getLatestGroupNameCard(groupId, userId)
    if (cardName.isNullOrEmpty()) {
        cardName = TIMFriendshipManager.getInstance().getLatestNickname(userId)
    }
    return cardName ?: ""
}

fun getUserNameFormat(message: MessageInfo, userProfile: TIMUserProfile?): String {
    val messageFormat = if (message.isGroup) {
        message.groupNameCard.nullElse(userProfile?.nickName).nullElse(userProfile?.identifier)
    } else {
        userProfile?.nickName.nullElse(userProfile?.identifier)
    }
    return if (messageFormat.isNullOrEmpty()) "" else "$messageFormat："
}

/**
 * Empty strings count as missing, so an empty name card falls through to the nickname.
 */
private fun String?.nullElse(other: String?): String? {
    if (!isNullOrEmpty()) return this
    return other
}
