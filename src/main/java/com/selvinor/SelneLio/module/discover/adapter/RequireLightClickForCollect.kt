/*
 * Condition for RightMakeClickListener whose require() returns its holder's checkLightClick called
 * with the stored guard.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class RequireLightClickForCollect(
    @JvmField val listener: RightMakeClickListener,
    name: String,
    @JvmField val guard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean = listener.holder.checkLightClick(guard)
}
