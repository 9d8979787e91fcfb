/*
 * Resumes a waiting cancellable continuation with Unit when invoked.
 */
package com.prilanor.android.module.extension

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * @see View.awaitPost
 */
class ResumeOnPostAction(
    private val continuation: CancellableContinuation<Unit>
) : () -> Unit {
    /**
     * Run this at most once per continuation, because resuming an already resumed continuation
     * throws.
     */
    override fun invoke() {
        continuation.resume(Unit)
    }
}
