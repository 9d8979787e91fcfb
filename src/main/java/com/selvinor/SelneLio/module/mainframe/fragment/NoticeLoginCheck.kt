/*
 * A click condition whose require result is the fragment's checkLoggedIn verdict for the click
 * invocation it was built with.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ClickCondition
import widget.click.ClickInvocation

class NoticeLoginCheck(private val listener: NoticeClickListener, name: String, private val click: ClickInvocation) : ClickCondition(name) {

    override fun require(): Boolean {
        return listener.fragment.checkLoggedIn(click)
    }
}
