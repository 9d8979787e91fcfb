/*
 * Clears the dialog's etContent when the clean icon's guarded click runs this action, returning
 * null.
 */
package com.prilanor.android.common.dialog

import binding.runtime.ClickAction

class CleanClickAction(listener: CleanClickListener, name: String) :
    ClickAction(name) {
    private val listener = listener

    override fun execute(): Any? {
        val target = listener.target
        target.etContent.setText("")
        return null
    }
}
