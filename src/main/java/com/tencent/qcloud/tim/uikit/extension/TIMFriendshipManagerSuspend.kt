/*
 * Exposes profile lookup as a suspending call and builds a single-user nickname query on it, which
 * asks for one user with forceUpdate true and returns null when no profile comes back.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun TIMFriendshipManager.getLatestNickname(userId: String) : String? {
    return getUsersProfileSuspend(listOf(userId), true)
        .getOrNull(0)?.nickName
}

suspend fun TIMFriendshipManager.getUsersProfileSuspend(userIds: List<String>, forceUpdate: Boolean): List<TIMUserProfile> {
    return suspendCancellableCoroutine { cont ->
        getUsersProfile(
            userIds,
            forceUpdate,
            SuspendTIMValueCallBack(cont)
        )
    }
}
