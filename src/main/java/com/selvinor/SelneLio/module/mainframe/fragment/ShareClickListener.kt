/*
 * Handles a debounced click on the share entry. Unlike the other entries, its ClickAction gets an
 * empty condition array, so no login or identify check is attached. The post-click hook still runs
 * only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class ShareClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = emptyArray<ActionCondition>()
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, ShareAction(this, "onShareClicked"), false)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
