/*
 * Turns a draft count into a yes or no answer for the caller, then clears the helper's validating
 * flag.
 */
package com.selvinor.SelneLio.module.userinfo.helper

internal class DraftExistCallback(
  private val result:(Boolean) -> Unit,
  private val helper: UserDraftHelper
) : Function1<Int, Unit> {

  override fun invoke(count:Int) {

    result.invoke(count > 0)
    helper.validating = false
  }
}
