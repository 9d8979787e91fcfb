/*
 * Adds countParams.count to the comment count of the list item whose id equals
 * commentParams.videoId, then redraws only that row.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.text.TextUtils
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Range
import shared.feature.event.CommentParams

class CommentCountUpdater(
    private val commentParams: CommentParams,
    private val fragment: VideoDetailListFragment,
    private val countParams: CommentParams
) : Runnable {
    override fun run() {
        val video = (fragment.verticalAdapter.dataList)
            .find { TextUtils.equals(it.id, commentParams.videoId) }
        // indexOf returns -1 when find matched nothing, so the guard below skips every update in
        // that case.
        val index = fragment.verticalAdapter.dataList.indexOf(video)

        if (index >= 0 && null != video) {
            video.commentCount += countParams.count
            video.isUpdateVideoStatus = false
            val adapter = fragment.verticalAdapter
            adapter.items.set(index, KeyValuePair("", video))
            // The item is replaced before the single-row range is invalidated, e.g. index 3 gives
            // Range.from(3, 3).
            adapter.invalidateRange(Range.from(index, index))
        }
    }

}
