/*
 * A debounced tap on the gender row puts GenderPickerAction behind a ClickGuard whose only
 * precondition is the pager's light-click check, then starts it with execute(true).
 */
package com.prilanor.android.module.account.edit

import android.view.View
import widget.click.ClickGuard
import widget.click.ActionCondition
import widget.click.DebouncedClickListener

internal abstract class GenderPickerClickListener(val pager: EditUserInfoHomePager) : DebouncedClickListener() {

  override fun onSingleClick(v: View) {
    val conditions = arrayOfNulls<ActionCondition>(1)
    val action = GenderPickerAction(this, "showGenderPicker")
    val clickAction = ClickGuard(pager, v, "", emptyArray<String>(), conditions, action, false)
    // Filled after the guard exists because the check holds that guard.
    conditions[0] = GenderPickerLightCheck(this, "checkLightClick", clickAction)
    clickAction.execute(true)
  }
}
