/*
 * Condition for the comment click whose require() returns vh.checkReady called with its guard.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class RequireReadyForComment(
    @JvmField val listener: CommentClick,
    name: String,
    @JvmField val clickGuard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean = listener.vh.checkReady(clickGuard)
}
