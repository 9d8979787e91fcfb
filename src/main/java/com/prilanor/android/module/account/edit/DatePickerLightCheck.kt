package com.prilanor.android.module.account.edit

import widget.click.ClickGuard
import widget.click.c_2

internal class DatePickerLightCheck(private val listener: DatePickerClickListener,
name : String, private val clickAction: ClickGuard) : c_2(name) {

  /**
   * Returns the pager's checkLightClick result for the click action this check was built with.
   */
  override fun a(): Boolean {
    with(listener.pager) {
      return checkLightClick(clickAction)
    }
  }
}
