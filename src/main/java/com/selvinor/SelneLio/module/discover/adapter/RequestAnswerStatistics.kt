/*
 * Fetches answer statistics into the adapter and shows points only for question videos with points
 * enabled in config.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal suspend fun requestAnswerStatistics(vh: VH, isItemSelect: Boolean) {
    val repo = vh.adapter.questionApi
    val stats = repo.requestAnswerStatistics()
    vh.adapter.answerStatistic = stats

    // Counts the answers left today; a limit of 5 with a count of 5 leaves 0, so the view shows
    // over-limit.
    val flag = stats.let { it.answerLimitToday - it.answerCountToday } > 0 /*是否可以赚积分*/
    val isQuesGrowth = vh.video.isQuestionVideo() && vh.adapter.configApi.config.points.open
    if (isQuesGrowth) {
        vh.pointsView!!.showPoints(stats.pointsToday, isOverLimit = flag.not())
    }
    vh.pointsView!!.visibility = if (isQuesGrowth) View.VISIBLE else View.GONE
    // Only a selected item reports the shown state.
    if (isItemSelect) {
        vh.adapter.listener?.onPointsShown(vh.video, isQuesGrowth)
    }
}
