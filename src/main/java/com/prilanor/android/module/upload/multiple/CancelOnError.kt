/*
 * Cancels the wrapped Cancelable on every invocation, ignoring the cause, even null.
 */
package com.prilanor.android.module.upload.multiple

import com.prilanor.android.data.Cancelable

internal class CancelOnError(private val cancelable: Cancelable) :
    (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        cancelable.cancel()
    }
}
