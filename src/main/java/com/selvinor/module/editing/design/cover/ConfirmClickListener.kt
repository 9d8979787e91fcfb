/*
 * Runs the confirm button's debounced single clicks. Each click gets a new ClickAction holding a
 * ConfirmAction and a one-slot condition array. That slot is then filled with a ConfirmGuard for
 * the same click.
 */
package com.selvinor.module.editing.design.cover

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

class ConfirmClickListener (binding: EditCoverPanelFragment_ViewBinding,
                            val fragment: EditCoverPanelFragment):DebouncedClickListener(){
    override fun onSingleClick(v: View?) {
        val conditions = arrayOfNulls<ActionCondition>(1)
        val action = ConfirmAction(this@ConfirmClickListener, "confirm")
        val click: ClickAction = ClickAction(fragment, v, "", arrayOf<String>(), conditions, action, false)
        // the guard checks the finished click, so it is filled in afterwards
        conditions[0] = ConfirmGuard(this@ConfirmClickListener, "checkLightClick", click)
        fragment.onPreClick(click)
        // onPostClick is skipped whenever execute(true) returns false.
        if(click.execute(true)) {
            fragment.onPostClick(click)
        }
    }
}
