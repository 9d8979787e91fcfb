/*
 * Invoking resumes the stored continuation with Unit so its suspended coroutine continues; it
 * should be invoked at most once.
 */
package com.prilanor.android.module.extension.component

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RequireConditionResumeAction(private val continuation: CancellableContinuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
