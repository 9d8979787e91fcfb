package com.prilanor.android.module.account.edit

import widget.click.e_2

internal class GenderPickerAction(private val listener: GenderPickerClickListener,
name : String) : e_2(name) {

  override fun a(): Any? {
    with(listener.pager) {
      // Shows the gender picker and returns null, so the action yields no result.
      genderPicker.show()
      return null
    }
  }
}
