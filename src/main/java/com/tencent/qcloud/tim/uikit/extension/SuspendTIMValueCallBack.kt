/*
 * Adapts a TIMValueCallBack to a coroutine continuation, turning SDK errors into a thrown
 * TIMException.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.helper.TIMException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class SuspendTIMValueCallBack<T>(private val continuation: Continuation<T>) : TIMValueCallBack<T> {
    override fun onError(code: Int, desc: String?) {
        continuation.resumeWithException(TIMException(code, desc))
    }

    override fun onSuccess(value: T) {
        // Goes through resumeTIMValue, so a null value also fails with code -1 instead of resuming
        // with null.
        continuation.resumeTIMValue(value)
    }
}
