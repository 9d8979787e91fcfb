/*
 * Show-more listener that, on every click, builds a new guard pairing the show-more dialog action
 * with one readiness condition, then calls check(true) on it.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase

class ShowMoreClickListener(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    val holder: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {
    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = ShowMoreDialogClickAction(this, "showMoreDialog")
        val guard = ClickGuard(holder, view, "", arrayOf<String>(), conditions, action, false)
        // Assigned after the guard is built, because the condition keeps this guard reference.
        conditions[0] = ShowMoreCheckReady(this, "checkReady", guard)
        guard.check(true)
    }
}
