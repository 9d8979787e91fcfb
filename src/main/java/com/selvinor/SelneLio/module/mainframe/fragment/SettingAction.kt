/*
 * Opens the settings center through the fragment's settingAPI, which must be non-null; invoke
 * always returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.AspectAction

class SettingAction(private val listener: SettingClickListener, name: String) : AspectAction(name) {
    override fun invoke(): Any? {
        listener.fragment.settingAPI!!.forwardCenter(listener.fragment)
        return null
    }
}
