/*
 * Zero-argument action that, when invoked, resumes the held cancellable continuation with Unit.
 */
package com.prilanor.android.module.extension.view

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AwaitPostResumeAction(private val continuation: CancellableContinuation<Unit>) :
  () -> Unit {
  override fun invoke() {
    continuation.resume(Unit)
  }
}
