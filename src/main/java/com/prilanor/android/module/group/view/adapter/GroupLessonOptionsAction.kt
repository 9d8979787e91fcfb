package com.prilanor.android.module.group.view.adapter

import i0.b.e

class GroupLessonOptionsAction(private val listener: GroupLessonOptionsClickListener,
        name: String) : e(name) {

    /**
     * Calls clickMore on the listener's holder and always returns null.
     */
    override fun execute(): Any? {
        listener.holder.clickMore()
        return null
    }
}
