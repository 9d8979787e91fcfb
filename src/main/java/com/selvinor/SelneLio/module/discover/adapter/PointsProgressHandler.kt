/*
 * Plays each progress value as a points increase; without answer statistics the increase is shown
 * as not over the limit.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class PointsProgressHandler(private val vh: VH) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        vh.pointsView!!.playIncrease(progress, isOverLimit = vh.adapter.answerStatistic?.isOverLimit() ?: false)
    }
}
