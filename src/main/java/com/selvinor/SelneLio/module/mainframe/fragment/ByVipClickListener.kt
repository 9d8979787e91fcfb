/*
 * Handles a debounced click on the VIP entry by wrapping VipIconTask in a ClickAction guarded by a
 * login check and an identify check. It calls onPreClick, then executes the action, and calls
 * onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class ByVipClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(2)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, VipIconTask(this, "onByVipClicked"), false)
    // The checks are built after the ClickAction because each one is handed that action.
    conditions[0] = VipIconLoggedInCheck(this, "checkLoggedIn", clickAction)
    conditions[1] = VipIconIdentifyCheck(this, "checkIdentify", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
