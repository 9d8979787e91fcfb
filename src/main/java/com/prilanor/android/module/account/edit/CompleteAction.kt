/*
 * When the complete button's guard lets the click through, this calls the pager's
 * onRegisteredSuccess and always returns null.
 */
package com.prilanor.android.module.account.edit

import widget.click.MethodExecutor

internal class CompleteAction(private val listener: CompleteClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      this.onRegisteredSuccess()
      return null
    }
  }
}
