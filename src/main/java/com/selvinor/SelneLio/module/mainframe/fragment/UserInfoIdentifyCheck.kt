/*
 * A click condition whose require result is the fragment's checkIdentify verdict for the click
 * invocation it was built with.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ClickCondition
import widget.click.ClickInvocation

class UserInfoIdentifyCheck(private val listener: UserInfoClickListener, name: String, private val click: ClickInvocation) : ClickCondition(name) {

    override fun require(): Boolean {
        return listener.fragment.checkIdentify(click)
    }
}
