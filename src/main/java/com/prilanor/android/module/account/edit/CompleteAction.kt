package com.prilanor.android.module.account.edit

import widget.click.e_2

internal class CompleteAction(private val listener: CompleteClickListener,
name : String) : e_2(name) {

  override fun a(): Any? {
    with(listener.pager) {
      // Runs onRegisteredSuccess on the pager and returns null.
      this.onRegisteredSuccess()
      return null
    }
  }
}
