/*
 * Second precondition of the complete button that returns the pager's checkStatus result for the
 * ClickGuard owning this check.
 */
package com.prilanor.android.module.account.edit

import widget.click.ClickGuard
import widget.click.ActionCondition

internal class CompleteStatusCheck(private val listener: CompleteClickListener,
name : String, private val clickAction: ClickGuard) : ActionCondition(name) {

  override fun check(): Boolean {
    with(listener.pager) {
      return checkStatus(clickAction)
    }
  }
}
