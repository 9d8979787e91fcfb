/*
 * The click action the guard runs: it calls clickMore on the listener's holder and returns null.
 */
package com.prilanor.android.module.group.view.adapter

import binding.runtime.ClickAction

class LiveRecordOptionsAction(private val listener: LiveRecordOptionsClickListener,
        name: String) : ClickAction(name) {

    override fun execute(): Any? {
        listener.vh.clickMore()
        return null
    }
}
