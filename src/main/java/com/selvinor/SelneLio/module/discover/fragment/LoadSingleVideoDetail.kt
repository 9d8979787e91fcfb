/*
 * Fetches one video by id, shows the bottom comment bar, replaces the entire list with that video
 * alone, and opens its comments if showCommentList is set.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.view.View
import android.widget.TextView
import com.selvinor.SelneLio.R

suspend fun VideoDetailListFragment.loadSingleVideoDetail(videoId: String) {
    val video = videoHandler.getTimelineDetail(videoId)

    requireView().findViewById<TextView>(R.id.tvBottomComment).visibility = View.VISIBLE

    verticalAdapter.replaceData(mutableListOf(video))

    if (showCommentList) {
        onCommentRequested(video)
    }
}
