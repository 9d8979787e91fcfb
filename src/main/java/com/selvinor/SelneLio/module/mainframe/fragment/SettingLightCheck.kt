/*
 * A click condition whose require result is the fragment's checkLightClick verdict for the click
 * invocation it was built with.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ClickCondition
import widget.click.ClickInvocation

class SettingLightCheck(private val listener: SettingClickListener, name: String, private val click: ClickInvocation) : ClickCondition(name) {

    override fun require(): Boolean {
        return listener.fragment.checkLightClick(click)
    }
}
