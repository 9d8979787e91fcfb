/*
 * Handles a debounced click on the scan entry. It wraps ScanningAction in a ClickAction with two
 * conditions: a login check first and a checkLightClick condition second. It runs the action
 * between the fragment's pre-click and post-click hooks, and the post hook fires only on a true
 * result.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class ScanningClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(2)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, ScanningAction(this, "onScanningClicked"), false)
    conditions[0] = ScanningLoginCheck(this, "checkLoggedIn", clickAction)
    conditions[1] = ScanningLightCheck(this, "checkLightClick", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
