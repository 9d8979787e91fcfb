/*
 * Item share listener that, on every click, builds a new guard from the holder, the view, a
 * one-slot condition array and the item share action, then calls check(true).
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase

class ShareWeChatItemClickListener(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    val holder: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {
    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = ShareWeChatItemAction(this, "shareWeChat")
        val guard = ClickGuard(holder, view, "", arrayOf<String>(), conditions, action, false)
        // Filled after construction, because the condition must hold this same guard.
        conditions[0] = ShareWeChatItemCheckReady(this, "checkReady", guard)
        guard.check(true)
    }
}
