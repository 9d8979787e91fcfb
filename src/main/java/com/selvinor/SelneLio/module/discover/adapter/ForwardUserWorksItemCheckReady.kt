/*
 * Item forward condition that evaluates by passing its guard to the holder's checkReady and
 * returning that result unchanged.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickCondition
import widget.click.ClickGuard

class ForwardUserWorksItemCheckReady(
    val owner: ForwardUserWorksItemClickListener,
    name: String,
    val guard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean {
        return owner.holder.checkReady(guard)
    }
}
