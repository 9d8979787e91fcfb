/*
 * Handles a collect tap with a click guard whose only condition is the light-click check and whose
 * action is CollectAction.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class CollectClickListener(binding: `VideoDetailVerticalAdapter$VH_ViewBinding`, val vh: VH) : ClickListenerBase() {

    override fun doClick(view: View?) {
        val conds = arrayOfNulls<ClickCondition>(1)
        val guard: ClickGuard = ClickGuard(
            vh,
            view,
            "",
            emptyArray<String>(),
            conds,
            CollectAction(this, "make"),
            false
        )
        // The condition needs the guard, so it is stored after the guard is built and before
        // proceed is called.
        conds[0] = CollectLightClickCheck(this, "checkLightClick", guard)

        guard.proceed(true)
    }
}
