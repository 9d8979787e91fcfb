/*
 * Click listener that builds a fresh ClickGuard on every click. The guard wraps
 * AttentionUserAction behind four conditions, in array order ready, network, light click and
 * logged in, and the listener then calls execute(true).
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class AttentionUserClick(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    @JvmField val vh: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {

    override fun doClick(view: View) {
        // Four slots, filled only after the guard is built since each condition takes it; all four
        // are set before clickGuard.execute(true).
        val conditions = arrayOfNulls<ClickCondition>(4)
        // The action, guard and conditions are all created per click. None are kept in fields, so
        // each click starts with new objects.
        val action = AttentionUserAction(this, "attentionUser")
        val args = arrayOf<String>()
        val clickGuard = ClickGuard(vh, view, "", args, conditions, action, false)
        conditions[0] = RequireReadyForAttention(this, "checkReady", clickGuard)
        conditions[1] = RequireNetworkForAttention(this, "checkNetwork", clickGuard)
        conditions[2] = RequireLightClickForAttention(this, "checkLightClick", clickGuard)
        conditions[3] = RequireLoggedInForAttention(this, "checkLoggedIn", clickGuard)
        clickGuard.execute(true)
    }
}
