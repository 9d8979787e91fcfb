package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exception handler for coroutines that call Plank APIs: a ClientError has already been reported
 * by the HTTP layer (its callback and the global error handler), so no second message is shown for
 * it; any other exception is printed.
 */
object NonClientToast : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception !is ClientError) {
            exception.printStackTrace()
        }
    }
}
