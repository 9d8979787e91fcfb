/*
 * Passes the dialog's input, trimmed of surrounding whitespace, to sendMessage; input that is only
 * whitespace becomes empty and is dropped there.
 */
package com.prilanor.android.common.dialog

import binding.runtime.ClickAction

class SendClickAction(listener: SendClickListener, name: String) :
    ClickAction(name) {
    private val listener = listener

    override fun execute(): Any? {
        val target = listener.target
        target.sendMessage(target.etContent.text.toString().trim())
        return null
    }
}
