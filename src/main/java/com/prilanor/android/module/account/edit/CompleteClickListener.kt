/*
 * A debounced tap on the complete button puts CompleteAction behind a ClickGuard with two
 * preconditions, in this order: the pager's light-click check, then its status check. The guard is
 * then started with execute(true).
 */
package com.prilanor.android.module.account.edit

import android.view.View
import widget.click.ClickGuard
import widget.click.ActionCondition
import widget.click.DebouncedClickListener

internal abstract class CompleteClickListener(val pager: EditUserInfoHomePager) : DebouncedClickListener() {

  override fun onSingleClick(v: View) {
    val conditions = arrayOfNulls<ActionCondition>(2)
    val action = CompleteAction(this, "onComplete")
    val clickAction = ClickGuard(pager, v, "", emptyArray<String>(), conditions, action, false)
    // Both slots are filled only after the guard exists, since each check's constructor takes that
    // guard.
    conditions[0] = CompleteLightCheck(this, "checkLightClick", clickAction)
    conditions[1] = CompleteStatusCheck(this, "checkStatus", clickAction)
    clickAction.execute(true)
  }
}
