/*
 * The click action the guard runs: it calls clickMore on the listener's holder and always returns
 * null.
 */
package com.prilanor.android.module.group.view.adapter

import binding.runtime.ClickAction

class GroupLessonOptionsAction(private val listener: GroupLessonOptionsClickListener,
        name: String) : ClickAction(name) {

    override fun execute(): Any? {
        listener.holder.clickMore()
        return null
    }
}
