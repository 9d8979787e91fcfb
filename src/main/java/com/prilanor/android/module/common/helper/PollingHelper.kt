/*
 * While the receiver scope is active, runs action and cancels the given scope whenever condition
 * is true, then waits internalMs before checking again.
 */
package com.prilanor.android.module.common.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

suspend fun CoroutineScope.polling(condition: Boolean, action: () -> Unit, coroutineScope: CoroutineScope, internalMs: Long) {
    while (isActive) {
        try {
            if (condition) {
                action()
                coroutineScope.cancel()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Other exceptions from action are printed and swallowed so polling continues, while
            // cancellation is rethrown so it stops the loop.
            if (ex is CancellationException) {
                throw ex
            }
        }

        delay(internalMs)
    }
}
