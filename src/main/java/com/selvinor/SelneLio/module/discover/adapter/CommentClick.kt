/*
 * Each click builds a ClickGuard that wraps ShowCommentAction behind two conditions, light click
 * first and ready second in array order, and calls execute(true) once both slots are set.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class CommentClick(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    @JvmField val vh: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {

    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(2)
        val action = ShowCommentAction(this, "showComment")
        val args = arrayOf<String>()
        val clickGuard = ClickGuard(vh, view, "", args, conditions, action, false)
        // The conditions are created after the guard because each one takes the guard as an
        // argument.
        conditions[0] = RequireLightClickForComment(this, "checkLightClick", clickGuard)
        conditions[1] = RequireReadyForComment(this, "checkReady", clickGuard)
        clickGuard.execute(true)
    }
}
