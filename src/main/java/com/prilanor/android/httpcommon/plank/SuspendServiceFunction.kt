/*
 * Bridges a suspending service method to a Call. adapt takes the Continuation that Kotlin passes
 * as the last argument and awaits the call through SuspendBridge. Any synchronous failure is
 * reported through that continuation instead of being thrown. The model type is derived from the
 * return type by ResponseCompat.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.response.ResponseCompat
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

internal class SuspendServiceFunction<ResponseT: Serializable>(
    returnType: Type, requestFactory: RequestFactory
) : ServiceFunction<ResponseT, Any>(requestFactory) {

    override val responseType: Type = returnType

    override val modelType: Type = ResponseCompat.getModelType(responseType)

    /* 在 Default 调度器上恢复协程并抛出异常 */
    private fun <T> suspendAndThrow(e: Throwable, continuation: Continuation<T>): Any {
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(e)
        })
        // Returning COROUTINE_SUSPENDED tells the caller that its result arrives later through the
        // continuation, here as the exception resumed from Dispatchers.Default.
        return COROUTINE_SUSPENDED
    }

    override fun adapt(call: Call<ResponseT>, args: Array<Any?>): Any {
        /* 挂起函数的 Continuation 是最后一个参数 */
        @Suppress("UNCHECKED_CAST")
        val continuation = args.last() as Continuation<ResponseT>
        return try {
            SuspendBridge.await(call, continuation)
        } catch (e: Throwable) {
            suspendAndThrow(e, continuation)
        }
    }
}
