/*
 * Wraps each debounced single click on the cancel button in a new ClickAction. The ClickAction
 * holds a CancelAction and a CancelGuard stored in its one-slot condition array.
 */
package com.selvinor.module.editing.design.cover

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

class CancelClickListener(
    binding: EditCoverPanelFragment_ViewBinding,
    val fragment: EditCoverPanelFragment):DebouncedClickListener(){
    override fun onSingleClick(v: View?) {
    val conditions = arrayOfNulls<ActionCondition>(1)
    val action = CancelAction(this@CancelClickListener, "cancel")
    val click: ClickAction = ClickAction(fragment, v, "", arrayOf<String>(), conditions, action, false)
    // the guard checks the finished click, so it is filled in afterwards
    conditions[0] = CancelGuard(this@CancelClickListener, "checkLightClick", click)
    fragment.onPreClick(click)
    // The fragment's onPostClick hook fires only if execute(true) returns true.
    if(click.execute(true)) {
        fragment.onPostClick(click)
    }
    }
}
