/*
 * Handles a debounced click on the works entry by wrapping WorksAction in a ClickAction. A login
 * check sits in slot 0 and an identify check in slot 1. It calls onPreClick, executes the action,
 * and calls onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class WorksClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(2)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, WorksAction(this, "onWorksClicked"), false)
    // The conditions are built after the ClickAction because each takes it as an argument.
    conditions[0] = WorksLoginCheck(this, "checkLoggedIn", clickAction)
    conditions[1] = WorksIdentifyCheck(this, "checkIdentify", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
