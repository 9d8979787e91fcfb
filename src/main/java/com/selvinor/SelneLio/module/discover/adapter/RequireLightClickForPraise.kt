/*
 * Condition for the praise click whose require() returns vh.checkLightClick called with its guard.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class RequireLightClickForPraise(
    @JvmField val listener: PraiseClick,
    name: String,
    @JvmField val clickGuard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean = listener.vh.checkLightClick(clickGuard)
}
