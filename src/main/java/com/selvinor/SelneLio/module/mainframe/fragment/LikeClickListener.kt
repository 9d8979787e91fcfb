/*
 * Handles a debounced click on the likes entry. It wraps LikeAction in a ClickAction guarded by a
 * login check in slot 0 and an identify check in slot 1. It calls onPreClick, executes the action,
 * and calls onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class LikeClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(2)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, LikeAction(this, "onLikeClicked"), false)
    conditions[0] = LikeLoginCheck(this, "checkLoggedIn", clickAction)
    conditions[1] = LikeIdentifyCheck(this, "checkIdentify", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
