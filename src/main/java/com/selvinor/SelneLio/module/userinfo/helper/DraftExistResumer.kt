/*
 * Resumes a suspended coroutine with the draft-exists answer, so the callback form of the check
 * can serve the suspend form.
 */
package com.selvinor.SelneLio.module.userinfo.helper

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DraftExistResumer(private val continuation:CancellableContinuation<Boolean>): Function1<Boolean, Unit> {

  override fun invoke(exist:Boolean) {
    continuation.resume(exist)
  }
}
