/*
 * Click listener that pairs a collect-type selection action named rightMake with one light-click
 * condition inside a new guard on every click, then calls check(true).
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase

class RightMakeClickListener(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    val holder: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {
    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = SelectCollectTypeAction(this, "rightMake")
        val guard = ClickGuard(holder, view, "", arrayOf<String>(), conditions, action, false)
        // Set after the guard is constructed, because the condition keeps a reference to that
        // guard.
        conditions[0] = RequireLightClickForCollect(this, "checkLightClick", guard)
        guard.check(true)
    }
}
