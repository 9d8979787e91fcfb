package com.prilanor.android.module.extension

import com.prilanor.android.data.Future
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.Serializable

/** Suspends until the future delivers its result (resumed with it) or fails (its error is thrown). */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Serializable> Future<T>.thenAwait(): T =
    suspendCancellableCoroutine<Serializable?> { continuation ->
        then(ThenAwaitSuccessCallback(continuation) as com.prilanor.android.data.ValueCallback<T>)
        exception(ThenAwaitFailureCallback<Any>(continuation))
    } as T
