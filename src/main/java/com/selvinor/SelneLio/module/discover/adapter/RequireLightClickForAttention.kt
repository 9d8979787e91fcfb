package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import i0.b.c

class RequireLightClickForAttention(
    @JvmField val listener: AttentionUserClick,
    name: String,
    @JvmField val clickGuard: ClickGuard
) : c(name) {

    /**
     * The result comes straight from the holder's light-click check, given the guard.
     */
    override fun require(): Boolean = listener.vh.checkLightClick(clickGuard)
}
