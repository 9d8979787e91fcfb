/*
 * Second condition of the user-number copy: check returns the fragment's checkLightClick verdict
 * for the ClickAction this condition was created with.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

class UserNoCopyLightCheck : ActionCondition {
    val clickAction: ClickAction
    val listener: UserNoCopyClickListener

    constructor(listener: UserNoCopyClickListener, name: String?, clickAction: ClickAction) : super(name) {
        this.listener = listener
        this.clickAction = clickAction
    }

    override fun check(): Boolean {
        return this.listener.fragment.checkLightClick(this.clickAction)
    }
}
