/*
 * A debounced tap on the background row puts BackgroundModifyAction behind a ClickGuard whose only
 * precondition is the pager's light-click check, then starts it with execute(true).
 */
package com.prilanor.android.module.account.edit

import android.view.View
import widget.click.ClickGuard
import widget.click.ActionCondition
import widget.click.DebouncedClickListener

internal abstract class BackgroundModifyClickListener(val pager: EditUserInfoHomePager) : DebouncedClickListener() {

  override fun onSingleClick(v: View) {
    val conditions = arrayOfNulls<ActionCondition>(1)
    val action = BackgroundModifyAction(this, "modifyBackground")
    val clickAction = ClickGuard(pager, v, "", emptyArray<String>(), conditions, action, false)
    // The slot is filled after the guard exists because the check's constructor needs that guard.
    conditions[0] = BackgroundModifyLightCheck(this, "checkLightClick", clickAction)
    clickAction.execute(true)
  }
}
