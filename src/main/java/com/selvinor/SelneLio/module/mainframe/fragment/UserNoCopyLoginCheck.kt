/*
 * First condition of the user-number copy: check returns the fragment's checkLoggedIn result for
 * the ClickAction it was created with, as LoginCheck does.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

class UserNoCopyLoginCheck : ActionCondition {
    val clickAction: ClickAction
    val listener: UserNoCopyClickListener

    constructor(listener: UserNoCopyClickListener, name: String?, clickAction: ClickAction) : super(name) {
        this.listener = listener
        this.clickAction = clickAction
    }

    override fun check(): Boolean {
        return this.listener.fragment.checkLoggedIn(this.clickAction)
    }
}
