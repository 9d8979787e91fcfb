package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import i0.b.c

class RequireNetworkForPraise(
    @JvmField val listener: PraiseClick,
    name: String,
    @JvmField val clickGuard: ClickGuard
) : c(name) {

    /**
     * The result comes straight from the holder's network check, given the shared guard.
     */
    override fun require(): Boolean = listener.vh.checkNetwork(clickGuard)
}
