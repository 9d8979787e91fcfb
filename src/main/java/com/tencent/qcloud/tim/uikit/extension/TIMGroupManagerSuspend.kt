/*
 * Exposes TIMGroupManager callback operations as suspending functions. Calls that return no data
 * hand their continuation to SuspendTIMCallback, and calls that return data hand it to
 * SuspendTIMValueCallBack, so the coroutine stays suspended until that callback resumes it.
 * getLatestGroupNameCard builds on the member-info lookup to read one member's name card.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun TIMGroupManager.applyJoinGroupSuspend(groupId: String, reason: String){
    suspendCancellableCoroutine<Unit> { cont ->
        this.applyJoinGroup(
            groupId,
            reason,
            SuspendTIMCallback(cont)
        )
    }
}

suspend fun TIMGroupManager.deleteGroupSuspend(groupId: String) {
    suspendCancellableCoroutine<Unit> { cont ->
        this.deleteGroup(
            groupId,
            SuspendTIMCallback(cont)
        )
    }
}

/**
 * All ids go in one call, and updateGroupConversation relies on this to fetch every group
 * conversation's details in a single request.
 */
suspend fun TIMGroupManager.getGroupInfoSuspend(groupIds: List<String>) : List<TIMGroupDetailInfoResult> {
    return suspendCancellableCoroutine { cont ->
        this.getGroupInfo(
            groupIds,
            SuspendTIMValueCallBack(cont)
        )
    }
}

suspend fun TIMGroupManager.getGroupListSuspend() : List<TIMGroupBaseInfo>{
    return suspendCancellableCoroutine { cont ->
        this.getGroupList(SuspendTIMValueCallBack(cont))
    }
}

suspend fun TIMGroupManager.getGroupMembersInfoSuspend(groupId: String, userIds: List<String>) : List<TIMGroupMemberInfo> {
    return suspendCancellableCoroutine { cont ->
        this.getGroupMembersInfo(
            groupId,
            userIds,
            SuspendTIMValueCallBack(cont)
        )
    }
}

suspend fun TIMGroupManager.getLatestGroupNameCard(groupId: String, userId: String): String? {
    // Only one user is asked for, so only the first entry is read, and an empty result yields null
    // instead of an index error.
    return getGroupMembersInfoSuspend(groupId, listOf(userId))
        .getOrNull(0)?.nameCard
}

suspend fun TIMGroupManager.quitGroupSuspend(groupId: String) {
    suspendCancellableCoroutine<Unit> { cont ->
        this.quitGroup(
            groupId,
            SuspendTIMCallback(cont)
        )
    }
}
