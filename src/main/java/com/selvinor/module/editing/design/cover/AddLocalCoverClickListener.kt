/*
 * Turns each debounced single click on the add-local-cover button into a new ClickAction. The
 * ClickAction holds an AddLocalCoverAction and a one-slot condition array whose slot gets an
 * AddLocalCoverGuard. The fragment's onPreClick hook runs before execute.
 */
package com.selvinor.module.editing.design.cover

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

class AddLocalCoverClickListener(
    binding: EditCoverPanelFragment_ViewBinding,
    val fragment: EditCoverPanelFragment):DebouncedClickListener(){
    override fun onSingleClick(v: View?) {
        val conditions = arrayOfNulls<ActionCondition>(1)
        val action = AddLocalCoverAction(this@AddLocalCoverClickListener, "forwardAlbum")
        val click: ClickAction = ClickAction(fragment, v, "", arrayOf<String>(), conditions, action, false)
        // the guard checks the finished click, so it is filled in afterwards
        conditions[0] = AddLocalCoverGuard(this@AddLocalCoverClickListener, "checkLightClick", click)
        fragment.onPreClick(click)
        // onPostClick runs only when execute(true) returns true.
        if(click.execute(true)) {
            fragment.onPostClick(click)
        }
    }
}
