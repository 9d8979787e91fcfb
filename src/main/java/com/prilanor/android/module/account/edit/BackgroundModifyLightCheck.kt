/*
 * Precondition that returns the pager's checkLightClick result for the ClickGuard owning this
 * check, reached through the listener's pager.
 */
package com.prilanor.android.module.account.edit

import widget.click.ClickGuard
import widget.click.ActionCondition

internal class BackgroundModifyLightCheck(private val listener: BackgroundModifyClickListener,
name : String, private val clickAction: ClickGuard) : ActionCondition(name) {

  override fun check(): Boolean {
    with(listener.pager) {
      return checkLightClick(clickAction)
    }
  }
}
