/*
 * Resumes a continuation with the value, or, when the value is null, with a TIMException of code
 * -1.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.qcloud.tim.uikit.helper.TIMException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> Continuation<T>.resumeTIMValue(value: T?) {
    if (null == value) {
        this.resumeWithException(TIMException(-1))
    } else {
        this.resume(value)
    }
}
