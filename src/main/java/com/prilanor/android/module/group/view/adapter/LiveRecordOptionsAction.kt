package com.prilanor.android.module.group.view.adapter

import i0.b.e

class LiveRecordOptionsAction(private val listener: LiveRecordOptionsClickListener,
        name: String) : e(name) {

    /**
     * Calls clickMore on the listener's holder and always returns null.
     */
    override fun execute(): Any? {
        listener.vh.clickMore()
        return null
    }
}
