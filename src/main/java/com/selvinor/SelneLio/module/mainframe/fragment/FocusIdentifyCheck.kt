/*
 * The only condition of the focus click: check asks the listener's fragment checkIdentify, passing
 * the ClickAction this condition was built with, and returns that answer unchanged.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

class FocusIdentifyCheck : ActionCondition {
    val clickAction: ClickAction
    val listener: FocusIdentifyListener

    constructor(listener: FocusIdentifyListener, name: String?, clickAction: ClickAction) : super(name) {
        this.listener = listener
        this.clickAction = clickAction
    }

    override fun check(): Boolean {
        return this.listener.fragment.checkIdentify(this.clickAction)
    }
}
