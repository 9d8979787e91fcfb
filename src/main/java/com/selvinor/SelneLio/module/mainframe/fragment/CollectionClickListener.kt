/*
 * Handles a debounced click on the collection entry. It builds a ClickAction whose task is
 * CollectionAction and fills two condition slots. It calls the fragment's pre-click hook, executes
 * the action, and calls the post-click hook only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class CollectionClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(2)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, CollectionAction(this, "onCollectionClicked"), false)
    // Slot 0 holds the login check and slot 1 the identify check. Both are created after the
    // ClickAction because each needs it.
    conditions[0] = CollectionLoginCheck(this, "checkLoggedIn", clickAction)
    conditions[1] = CollectionIdentifyCheck(this, "checkIdentify", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}
