/*
 * Failure callback for an answer-statistics request: it hides the VH's points view.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class AnswerStatisticsFailureHandler(private val vh: VH, private val isItemSelect: Boolean) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        vh.pointsView!!.visibility = View.GONE
        // Only a selected item tells the listener that points were not shown.
        if (isItemSelect) {
            vh.adapter.listener?.onPointsShown(vh.video, false)
        }
    }
}
