/*
 * A click condition that passes only when the listener's holder accepts this guard through
 * checkLightClick.
 */
package com.prilanor.android.module.group.view.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class LiveRecordLightClickGuard(private val listener: LiveRecordOptionsClickListener,
        name: String, private val guard: ClickGuard) : ClickCondition(name) {

    override fun require(): Boolean {
        return listener.vh.checkLightClick(guard)
    }
}
