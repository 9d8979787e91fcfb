/*
 * Shows the pager's genderPicker; it reads no field text and always returns null.
 */
package com.prilanor.android.module.account.edit

import widget.click.MethodExecutor

internal class GenderPickerAction(private val listener: GenderPickerClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      genderPicker.show()
      return null
    }
  }
}
