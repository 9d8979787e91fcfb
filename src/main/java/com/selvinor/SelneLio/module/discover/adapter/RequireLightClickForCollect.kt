package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import i0.b.c

class RequireLightClickForCollect(
    @JvmField val listener: RightMakeClickListener,
    name: String,
    @JvmField val guard: ClickGuard
) : c(name) {

    /**
     * The result comes straight from the holder's light-click check, given the guard.
     */
    override fun require(): Boolean = listener.holder.checkLightClick(guard)
}
