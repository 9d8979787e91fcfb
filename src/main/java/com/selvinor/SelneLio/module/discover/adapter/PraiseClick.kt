/*
 * Each click builds a ClickGuard around PraiseDoubleTapAction with three conditions, logged in,
 * network and light click in array order, and calls execute(true) after all three are set.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class PraiseClick(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    @JvmField val vh: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {

    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(3)
        val action = PraiseDoubleTapAction(this, "praise")
        val args = arrayOf<String>()
        val clickGuard = ClickGuard(vh, view, "", args, conditions, action, false)
        // Each condition takes the guard, so the conditions are created after the guard is
        // constructed.
        conditions[0] = RequireLoggedInForPraise(this, "checkLoggedIn", clickGuard)
        conditions[1] = RequireNetworkForPraise(this, "checkNetwork", clickGuard)
        conditions[2] = RequireLightClickForPraise(this, "checkLightClick", clickGuard)
        clickGuard.execute(true)
    }
}
