/*
 * Handles a debounced click on the drafts entry with a ClickAction whose task is DraftAction2 and
 * whose single condition is a login check. It runs the action between the fragment's pre-click and
 * post-click hooks, and the post hook fires only on a true result.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class DraftClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(1)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, DraftAction2(this, "onDraftClicked"), false)
    conditions[0] = DraftLoginCheck(this, "checkLoggedIn", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
