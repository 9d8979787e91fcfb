/*
 * A click condition that calls the holder's checkLightClick with the shared guard and returns its
 * result.
 */
package com.prilanor.android.module.group.view.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class LightClickCheck(private val clickListener: ClickListener, name: String, private val clickGuard: ClickGuard) :
    ClickCondition(name) {

    override fun require(): Boolean {
        return this.clickListener.holder.checkLightClick(clickGuard)
    }
}
