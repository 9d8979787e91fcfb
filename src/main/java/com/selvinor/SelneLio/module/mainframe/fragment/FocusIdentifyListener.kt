/*
 * Debounced click handler that builds a new ClickAction for each accepted click, with one identify
 * condition and an executor that calls the fragment's onFocusClicked. The fragment gets onPreClick
 * before execute(true) and onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

class FocusIdentifyListener : DebouncedClickListener {
    val fragment: MainMyFragment

    /**
     * The binding argument is not stored; the condition and the executor reach the fragment
     * through this listener.
     */
    constructor(binding: MainMyFragment_ViewBinding, fragment: MainMyFragment) : super() {
        this.fragment = fragment
    }

    override fun onSingleClick(view: View) {
        // The conditions are filled in after the action exists, since they need it
        val conditions = arrayOfNulls<ActionCondition>(1)
        val clickAction = ClickAction(this.fragment,
            view,
            "",
            arrayOf<String>(),
            conditions,
            FocusIdentifyAction(this, "onFocusClicked"),
            false)
        conditions[0] = FocusIdentifyCheck(this, "checkIdentify", clickAction)
        this.fragment.onPreClick(clickAction)
        if (clickAction.execute(true)) {
            this.fragment.onPostClick(clickAction)
        }
    }
}
