/*
 * Collect-tap guard condition that defers to the VH's light-click check, handing over the guard it
 * belongs to.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickCondition
import widget.click.ClickGuard

internal class CollectLightClickCheck(private val listener: CollectClickListener, tag: String, private val guard: ClickGuard) : ClickCondition(tag) {

    override fun require(): Boolean {
        return listener.vh.checkLightClick(guard)
    }
}
