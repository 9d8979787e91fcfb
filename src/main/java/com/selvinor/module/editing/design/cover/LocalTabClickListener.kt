/*
 * Wraps each debounced single click on the local-cover tab in a new ClickAction. The ClickAction
 * holds a LocalTabAction, named switch2LocalCoverTab, and a one-slot condition array. That slot
 * then receives a LocalTabGuard for the same click.
 */
package com.selvinor.module.editing.design.cover

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

class LocalTabClickListener(binding: EditCoverPanelFragment_ViewBinding,
                            val fragment: EditCoverPanelFragment):DebouncedClickListener(){
    override fun onSingleClick(v: View?) {
            val conditions = arrayOfNulls<ActionCondition>(1)
            val action = LocalTabAction(this@LocalTabClickListener, "switch2LocalCoverTab")
            val click: ClickAction = ClickAction(fragment, v, "", arrayOf<String>(), conditions, action, false)
            // the guard checks the finished click, so it is filled in afterwards
            conditions[0] = LocalTabGuard(this@LocalTabClickListener, "checkLightClick", click)
            fragment.onPreClick(click)
            // The fragment's onPostClick hook runs only when execute(true) returns true.
            if(click.execute(true)) {
                fragment.onPostClick(click)
            }
    }
}
