/*
 * Praise-tap guard condition that defers to the VH's login check, handing over the guard it
 * belongs to.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickCondition
import widget.click.ClickGuard

internal class LoggedInCheck(private val listener: PraiseClickListener, tag: String, private val guard: ClickGuard) : ClickCondition(tag) {

    override fun require(): Boolean {
        return listener.vh.checkLoggedIn(guard)
    }
}
