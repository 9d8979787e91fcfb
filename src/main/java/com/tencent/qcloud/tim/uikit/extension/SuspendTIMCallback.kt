/*
 * Adapts a TIMCallBack to a coroutine continuation. Success resumes with Unit, and an error
 * resumes by throwing a TIMException with the SDK's code and description.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.imsdk.TIMCallBack
import com.tencent.qcloud.tim.uikit.helper.TIMException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SuspendTIMCallback(private val continuation: Continuation<Unit>) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        continuation.resumeWithException(TIMException(code, desc))
    }

    override fun onSuccess() {
        continuation.resume(Unit)
    }
}
