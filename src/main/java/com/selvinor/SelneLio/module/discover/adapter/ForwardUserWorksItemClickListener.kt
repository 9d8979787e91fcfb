/*
 * Item click listener that, on every click, builds a new guard from the holder, the view, a
 * one-slot condition array and the item forward action, then calls check(true) on it.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase

class ForwardUserWorksItemClickListener(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    val holder: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {
    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = ForwardUserWorksItemAction(this, "forwardUserWorks")
        val guard = ClickGuard(holder, view, "", arrayOf<String>(), conditions, action, false)
        // The slot is filled only after the guard is built, because the condition holds that
        // guard.
        conditions[0] = ForwardUserWorksItemCheckReady(this, "checkReady", guard)
        guard.check(true)
    }
}
