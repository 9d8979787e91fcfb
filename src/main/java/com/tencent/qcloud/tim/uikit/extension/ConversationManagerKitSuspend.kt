/*
 * Turns the callback-based conversation load into a suspend call. It returns the conversations as
 * a list, or throws a TIMException carrying the SDK's error code and message.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.helper.TIMException
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ConversationManagerKit.loadConversationInfoList() =
    suspendCancellableCoroutine<List<ConversationInfo>> { continuation ->
        val callBack = object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                // If the result is not a ConversationProvider, or its dataSource is null, this
                // yields an empty list; toList returns a copy rather than the live source.
                continuation.resume((data as? ConversationProvider)?.dataSource?.toList() ?: emptyList())
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                continuation.resumeWithException(TIMException(errCode, errMsg))
            }
        }
        // No cancellation hook is installed, so cancelling the caller does not stop this load.
        loadConversation(callBack)
    }
