/*
 * Login condition for LoginClickListener: check forwards to the fragment's checkLoggedIn with the
 * ClickAction it was built with and returns that result unchanged.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

class LoginCheck : ActionCondition {
    val clickAction: ClickAction
    val listener: LoginClickListener

    constructor(listener: LoginClickListener, name: String?, clickAction: ClickAction) : super(name) {
        this.listener = listener
        this.clickAction = clickAction
    }

    override fun check(): Boolean {
        return this.listener.fragment.checkLoggedIn(this.clickAction)
    }
}
