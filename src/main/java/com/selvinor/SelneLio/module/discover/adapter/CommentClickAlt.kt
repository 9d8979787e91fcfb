/*
 * Follows the same flow as CommentClick but with the Alt types: each click builds a ClickGuard
 * around ShowCommentActionAlt, fills a light-click condition and then a ready condition, and calls
 * execute(true).
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class CommentClickAlt(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    @JvmField val vh: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {

    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(2)
        val action = ShowCommentActionAlt(this, "showComment")
        val args = arrayOf<String>()
        val clickGuard = ClickGuard(vh, view, "", args, conditions, action, false)
        // The slots are filled only after the guard exists, since each condition takes the guard.
        conditions[0] = RequireLightClickForCommentAlt(this, "checkLightClick", clickGuard)
        conditions[1] = RequireReadyForCommentAlt(this, "checkReady", clickGuard)
        clickGuard.execute(true)
    }
}
