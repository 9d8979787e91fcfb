/*
 * Handles a praise tap with a click guard whose action is PraiseAction and whose conditions check
 * login, network and light click.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class PraiseClickListener(binding: `VideoDetailVerticalAdapter$VH_ViewBinding`, val vh: VH) : ClickListenerBase() {

    override fun doClick(view: View?) {
        val conds = arrayOfNulls<ClickCondition>(3)
        val guard: ClickGuard = ClickGuard(
            vh,
            view,
            "",
            emptyArray<String>(),
            conds,
            PraiseAction(this, "praise"),
            false
        )
        // The conditions need the guard, so they are stored after it is built and before proceed
        // is called.
        conds[0] = LoggedInCheck(this, "checkLoggedIn", guard)
        conds[1] = NetworkCheck(this, "checkNetwork", guard)
        conds[2] = PraiseLightClickCheck(this, "checkLightClick", guard)

        guard.proceed(true)
    }
}
