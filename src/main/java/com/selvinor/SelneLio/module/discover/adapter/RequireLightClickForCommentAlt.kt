/*
 * Condition for the CommentClickAlt listener that returns vh.checkLightClick for its guard as the
 * require() result.
 */
package com.selvinor.SelneLio.module.discover.adapter

import widget.click.ClickGuard
import widget.click.ClickCondition

class RequireLightClickForCommentAlt(
    @JvmField val listener: CommentClickAlt,
    name: String,
    @JvmField val clickGuard: ClickGuard
) : ClickCondition(name) {

    override fun require(): Boolean = listener.vh.checkLightClick(clickGuard)
}
