package com.prilanor.android.module.coroutine

import java.util.concurrent.CancellationException

/**
 * Null means no failure; block runs only for non-cancellation throwables.
 */
internal class CatchBlock(private val block: Throwable.() -> Unit) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // Cancellation is not treated as an error
        e?.takeIf { it !is CancellationException }
            ?.let(block)
    }
}
