/*
 * Condition for the follow click whose require() returns vh.checkReady called with its guard.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class RequireReadyForAttention(
    @JvmField val listener: AttentionUserClick,
    name: String,
    @JvmField val clickGuard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean = listener.vh.checkReady(clickGuard)
}
