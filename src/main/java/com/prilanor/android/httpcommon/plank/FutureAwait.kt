package com.prilanor.android.httpcommon.plank

import com.prilanor.android.data.Future
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Suspends until the future completes: its value, its exception, or a CancellationException when cancelled. */
suspend fun <T : java.io.Serializable> Future<T>.await(): T? = suspendCancellableCoroutine { cont ->
    then { if (cont.isActive) cont.resume(it) }
    exception { if (cont.isActive) cont.resumeWithException(it) }
    cancel { if (cont.isActive) cont.cancel(CancellationException()) }
}
