/*
 * Praise click listener that, on every click, builds a new guard from the holder, the view, a
 * three-slot condition array and the praise text action, then calls check(true).
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase

class PraiseClickListener2(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    val holder: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {
    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(3)
        val action = PraiseTextAction(this, "praise")
        val guard = ClickGuard(holder, view, "", arrayOf<String>(), conditions, action, false)
        // The slots are filled in the order login, network, light click, and each condition holds
        // the guard built just above.
        conditions[0] = PraiseCheckLoggedIn(this, "checkLoggedIn", guard)
        conditions[1] = PraiseCheckNetwork(this, "checkNetwork", guard)
        conditions[2] = PraiseCheckLightClick(this, "checkLightClick", guard)
        guard.check(true)
    }
}
