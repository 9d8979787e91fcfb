/*
 * A click condition that passes only when the listener's holder accepts this guard through
 * checkLightClick.
 */
package com.prilanor.android.module.group.view.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class GroupLessonLightClickGuard(private val listener: GroupLessonOptionsClickListener,
        name: String, private val guard: ClickGuard) : ClickCondition(name) {

    override fun require(): Boolean {
        return listener.holder.checkLightClick(guard)
    }
}
