/*
 * Each click builds a ClickGuard around OpenMusicCollectAction with a single light-click
 * condition, fills that one slot once the guard exists, and calls execute(true).
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class MusicCollectClick(
    binding: `VideoDetailVerticalAdapter$VH_ViewBinding`,
    @JvmField val vh: VideoDetailVerticalAdapter.VH
) : ClickListenerBase() {

    override fun doClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = OpenMusicCollectAction(this, "openMusicCollect")
        val args = arrayOf<String>()
        val clickGuard = ClickGuard(vh, view, "", args, conditions, action, false)
        // This is the only condition, so no login, network or ready check is applied to this
        // click.
        conditions[0] = RequireLightClickForMusicCollect(this, "checkLightClick", clickGuard)
        clickGuard.execute(true)
    }
}
