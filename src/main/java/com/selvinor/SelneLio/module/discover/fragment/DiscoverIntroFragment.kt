/*
 * Loads pages of square videos for a discovery feed through the presenter inside a coroutine, lets
 * the ad manager work on each page, and fills the shared adapter. A paging cursor and a version
 * string are kept in DraftStore and sent with each request. A refresh replaces the adapter
 * contents, and a load-more appends to them. An empty returned cursor ends paging. On failure, or
 * when the adapter ends up empty, a network state view offers a retry that runs a full refresh.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.ad.DiscoverIntroAdManager
import app.draft.DraftStore
import app.coroutine.CoroutineLauncher
import com.prilanor.android.utils.DensityUtils
import com.alibaba.fastjson.JSON as JsonHelper
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter
import app.coroutine.onFailure

/**
 * 发现广场
 */
class DiscoverIntroFragment : DiscoverBaseFragment() {

    private val discoverAdManager by lazy { DiscoverIntroAdManager(this) }

    /** The square version the server last answered with (sent back with the next request). */
    private var version: String? = DraftStore.get("sp_square_video_last_version", String::class.java, "")

    override fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            sessionId = ""
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).setLoadMoreEnable(true)
        }
        if (TextUtils.isEmpty(squareId)) {
            squareId = CommentFormatter.getDeviceID(appContext)
        }
        // The request cursor is read from the last stored id on every call, refresh included.
        sessionId = DraftStore.get("sp_square_video_last_id", String::class.java, "")

        CoroutineLauncher.launch(this) {
            val (sid, payload, extra) = presenter
                .getDiscoverIntroList(sessionId ?: "", pageSize.toString(), version ?: "", squareId ?: "")

            // Runs before the payload reaches the adapter, so whatever insertAds does to this list
            // is what gets shown.
            discoverAdManager.insertAds(adapter.getItems(false), isRefresh, payload as MutableList<MSquareVideo>)

            sessionId = sid
            // Stored so the next call sends this cursor back.
            DraftStore.put("sp_square_video_last_id", sid)

            if (isRefresh) {
                adapter.addItemsClear(payload)
            } else {
                adapter.addAll(payload)
            }

            val refreshRecyclerView =
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
            with(refreshRecyclerView) {
                finishRefresh()
                completeLoad()
                setResultSize(pageSize)

                // An empty cursor means there are no further pages, so load-more is turned off and
                // the no-more footer is shown.
                if (TextUtils.isEmpty(sessionId)) {
                    setLoadMoreEnable(false)
                    showNoMore()
                }
            }

            if (adapter.isEmpty()) {
                showNetworkState()
            }

            // The third part of the result is a JSON object carrying the square version
            if (!TextUtils.isEmpty(extra)) {
                try {
                    // For example, an extra of {"version":"12"} makes "12" the version sent with
                    // the next request. A missing key stores null. A parse or cast failure is
                    // caught and leaves the previous version in place.
                    version = (JsonHelper.parse(extra) as JSONObject)["version"] as String?
                    DraftStore.put("sp_square_video_last_version", version)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (isRefresh) {
                // The list was replaced, so exposure tracking starts over.
                exposureHelper?.reset()
            }
        }.onFailure {
            // Both indicators are stopped so neither a pull-to-refresh nor a load-more stays
            // spinning after an error.
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).finishRefresh()
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).completeLoad()
            adapter.notifyDataSetChanged()

            if (adapter.isEmpty()) {
                showNetworkState()
            }
        }
    }

    private fun showNetworkState() {
        val refreshRecyclerView =
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
        (refreshRecyclerView.originView as RecyclerViewWrapper).setStateVisible(true)
        // Retry always does a full refresh.
        stateView.setNetworkState { loadData(true) }
    }

    override val openType: VideoOpenType
            get() = SquareOpenType.SquareIntro()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean){
        super.onVisibilityChanged(visible, fromParent)
        if(visible){
            // Reapplies the status bar font setting each time the fragment becomes visible.
            DensityUtils.setMiuiBlackStatusBarFont(window,true)
        }
    }

}
