/*
 * Debounced click handler for copying the user number. Each click builds a ClickAction with two
 * conditions, a login check and a light-click check, and a UserNoCopyAction executor. It then
 * calls onPreClick, runs execute(true) and calls onPostClick only on a true result.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

class UserNoCopyClickListener : DebouncedClickListener {
    val fragment: MainMyFragment

    constructor(binding: MainMyFragment_ViewBinding, fragment: MainMyFragment) : super() {
        this.fragment = fragment
    }

    override fun onSingleClick(view: View) {
        // The conditions are filled in after the action exists, since they need it
        val conditions = arrayOfNulls<ActionCondition>(2)
        val clickAction = ClickAction(this.fragment,
            view,
            "",
            arrayOf<String>(),
            conditions,
            UserNoCopyAction(this, "onUserNoCopy"),
            false)
        // Both slots of the two-element array are filled here, login first, before the action is
        // executed.
        conditions[0] = UserNoCopyLoginCheck(this, "checkLoggedIn", clickAction)
        conditions[1] = UserNoCopyLightCheck(this, "checkLightClick", clickAction)
        this.fragment.onPreClick(clickAction)
        if (clickAction.execute(true)) {
            this.fragment.onPostClick(clickAction)
        }
    }
}
