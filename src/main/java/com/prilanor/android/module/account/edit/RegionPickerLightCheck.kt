package com.prilanor.android.module.account.edit

import widget.click.b
import widget.click.c_2

internal class RegionPickerLightCheck(private val listener: RegionPickerClickListener,
name : String, private val clickAction: b) : c_2(name) {

  /**
   * Returns the pager's checkLightClick result for the click action this check was built with.
   */
  override fun a(): Boolean {
    with(listener.pager) {
      return checkLightClick(clickAction)
    }
  }
}
