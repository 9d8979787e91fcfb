/*
 * Light-click condition for praise, returning whatever the holder's checkLightClick gives for the
 * shared guard.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickCondition
import widget.click.ClickGuard

class PraiseCheckLightClick(
    val owner: PraiseClickListener2,
    name: String,
    val guard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean {
        return owner.holder.checkLightClick(guard)
    }
}
