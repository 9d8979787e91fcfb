/*
 * Click listener that runs the ad-detail action directly on every click, without building a guard.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import binding.runtime.ClickAction
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class GoAdDetailClickListener(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    val holder: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {
    override fun doClick(view: View) {
        val conditions: Array<ClickCondition> = arrayOf()
        val action: ClickAction = GoAdDetailAction(this, "goAdDetail")
        // The condition array is empty, so all() is true and the action is invoked on every click.
        if (conditions.all { it.require() }) action.invoke()
    }
}
