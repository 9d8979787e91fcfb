/*
 * Handles a failed request: cancellation is ignored, the scene callback sees every other error
 * first, and an unconsumed ClientError falls through to the shared ErrorHandler.
 */
package com.prilanor.android.module.coroutine

import com.prilanor.android.httpcore.ClientError
import common.core.base.module.net.handler.ErrorHandler

import java.util.concurrent.CancellationException

/**
 * description: 请求类型的场景异常
 */
internal class RequestSceneCatch(
    private val block: (Throwable, ClientError?) -> Boolean,
    private val handler: ErrorHandler
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        // Cancellation is not treated as an error
        e?.takeIf { it !is CancellationException }
            ?.let {
                val err = it as? ClientError
                // A true return from block marks the error handled; a non-ClientError never
                // reaches handler.
                if (!block.invoke(it, err) && err != null) {
                    handler.handleError(err)
                }
            }
    }
}
