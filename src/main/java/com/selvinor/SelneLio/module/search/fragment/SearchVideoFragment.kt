/*
 * Fragment that lists video search results and falls back to recommended videos when a search
 * finds nothing. onSetupView must run before loadData, since it creates the lateinit adapter,
 * empty-result header and exposure tracker. loadData runs a job that fetches a page of results. A
 * refresh replaces the list, while a later page is appended. Clicking a video opens the detail
 * list with a snapshot of the current items, and the result it returns is merged back into the
 * adapter.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import com.selvinor.SelneLio.module.search.adapter.SearchVideoAdapter
import com.selvinor.SelneLio.track.SearchEventHelper
import java.io.Serializable
import kotlinx.android.synthetic.main.frag_search_video.*
import com.prilanor.android.view.recycler.OnItemClickListener
import app.core.base.module.exposure.ExposureTracker
import app.coroutine.launch
import app.coroutine.onFailure
import support.coroutine.job.start
import lib.app.module.detail.result.DetailResultHandler
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter

class SearchVideoFragment: SearchBaseFragment() {

    private lateinit var adapter: SearchVideoAdapter

    private lateinit var exposureTracker: ExposureTracker

    private lateinit var emptyHeaderView: View

    /**
     * Snapshot of the adapter items taken on click and held until the detail screen returns, then
     * reset to null.
     */
    private var videoList : ArrayList<MSquareVideo>? = null

    override fun getRefreshView(): DragToRefreshBase<*> = rvVideo

    override fun bindLayout(): Int = R.layout.frag_search_video
    override fun loadData(refresh: Boolean) {
        super.loadData(refresh)
        val job = launch {
            // Requests 20 videos per page for the current keyword and sid; location is passed to
            // onLoadSuccess with the adapter.
            val (location, videos, total) = getApi().searchVideo(
                keyword,
                20,
                sid,
            )
            if (refresh) {
                // Stays null when the search found videos, so only the recommendation fallback can
                // add the empty-result header below; empty recommendations remove it.
                var data: List<MSquareVideo>? = null
                if (videos.isNotEmpty()) {
                    adapter.addItemsClear(videos)
                    trackSearchResult("视频", videos, total)
                    isRecommend = false
                } else {
                    // An empty search result triggers a second request for recommendations, and
                    // isRecommend is set to true.
                    data =
                        getApi().getVideoRecommendList("search_empty_intro", CommentFormatter.format(
                            appContext)).data
                    adapter.addItemsClear(data)
                    isRecommend = true
                }
                onDataRefreshed()
                exposureTracker.reset()
                // 展示推荐视频时在列表头部提示无搜索结果
                if (!data.isNullOrEmpty()) {
                    (rvVideo.originView as RecyclerViewWrapper)
                        .addHeaderView(emptyHeaderView)
                } else {
                    (rvVideo.originView as RecyclerViewWrapper)
                        .removeHeaderView(emptyHeaderView)
                }
            } else {
                // Pages after the first are appended as they come, with no search-result tracking
                // and no header changes.
                adapter.addAll(videos)
            }
            onLoadSuccess(refresh, location, adapter)
        }
        // The failure handler is attached before start so that errors from either request reach
        // onLoadFailed.
        job.onFailure {
            onLoadFailed(it, adapter)
        }
        job.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Inflated once without a parent so the same view can be added and removed on each
        // refresh.
        emptyHeaderView = layoutInflater.inflate(R.layout.layout_search_empty_header, null)
        emptyHeaderView.findViewById<TextView>(R.id.tvPrompt).text = "暂时搜不到相关视频，换个词试试"

        adapter = SearchVideoAdapter(this)
        rvVideo.adapter = adapter
        adapter.addOnItemClickListener(VideoItemClickListener(this))
        exposureTracker = SearchEventHelper.trackExposure(rvVideo.originView as RecyclerViewWrapper, false)

    }


    /**
     * 视频单击打开详情
     */
    inner class VideoItemClickListener(private val fragment: SearchVideoFragment) :
        OnItemClickListener<MSquareVideo> {
        override fun onItemClick(item: MSquareVideo, index: Int) {
            // The snapshot is handed to the detail screen and kept so its result can be merged
            // into the same list.
            fragment.videoList = adapter.getItems(true) as ArrayList<MSquareVideo>?
            VideoDetailListActivity.open(
                fragment,
                SquareOpenType.VideoSearch(keyword, sid, item, fragment.videoList!!),
                null
            ).then(object : ValueCallback<Serializable> {
                // DetailResultHandler applies the returned value to the adapter, snapshot and list
                // view, and may supply a new sid for later searches.
                override fun onComplete(value: Serializable?) {
                    fragment.apply {
                        videoList?.let {
                            DetailResultHandler.handle(value, adapter, it, rvVideo) {
                                sid = it
                            }
                            videoList = null
                        }
                    }

                }
            })
        }

    }
}
