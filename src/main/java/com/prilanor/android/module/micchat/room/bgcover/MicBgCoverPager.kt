/*
 * Shows a paged three-column grid of room background covers, loaded from live/background, and
 * sends the chosen cover to the server as the room's background. Pages are chained by the sid
 * cursor in lastSid: a refresh resets it to empty, each successful response stores the next one,
 * and an empty returned sid ends loading more. After each load, a cover is checked when its image
 * key appears in the URL passed as CHECK_BG_URL, unless some cover is already checked. A tap
 * checks the item and calls updateBackground, which sends a PUT for the room id taken from the
 * navigation params.
 */
package com.prilanor.android.module.micchat.room.bgcover

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import butterknife.BindView
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.common.base.MicLocalPagerBase
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MicChatBgBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.common.widget.finishLoadMore
import com.prilanor.android.common.widget.setGridLayout
import com.prilanor.android.common.widget.setItemSpacing
import com.prilanor.android.view.draglib.IAutoLoad
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import com.prilanor.android.utils.DensityUtils

class MicBgCoverPager : MicLocalPagerBase() {
    @Navigation.Params("id")
    private var liveId: String? = null

    @BindView(R2.id.dragCoverList)
    lateinit var dragCoverList: DpDragRefreshRecyclerView
    /**
     * Background URL read in onPreLoad, matched by substring against each item's image key to
     * preselect covers.
     */
    private var checkedBgUrl: String? = null

    private val micChatHttpClient by lazy { FollowService(this) }

    /**
     * Paging cursor; empty means the first page is requested next.
     */
    private var lastSid: String = ""

    private val adapter by lazy { MicBgCoverAdapter(this) }

    override fun bindLayout(): Int = R.layout.layout_mic_room_bg_cover

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        checkedBgUrl = arguments?.getString("CHECK_BG_URL")
    }

    override fun useActionBar(): Boolean {
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val title = getAppString(R.string.mic_choose_bg_title)
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar?.setTitle(title)
        }
        // Three columns. The 18dp padding, converted to pixels, is used both as side padding and
        // as the spacing between items.
        dragCoverList.originView.setGridLayout(3, 1)
        val padding = DensityUtils.dp2px(appContext, 18f)
        dragCoverList.originView.setPadding(padding, 0, padding, 0)
        dragCoverList.originView.setItemSpacing(padding, padding)
        dragCoverList.setLoadMoreEnable(true)
        dragCoverList.setFooterTexts(null, "更多背景功能即将上线 敬请期待...", "")
        // A tap checks the cover and changes the room's background to it.
        adapter.addOnItemClickListener(OnItemClickListener<MicChatBgBean> { item, position ->
            adapter.setItemChecked(position, true)
            updateBackground(this, item.imageKey)
        })
        dragCoverList.setAdapter(adapter)
        dragCoverList.setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
            override fun onRefresh(recyclerView: RecyclerViewWrapper, mode: Mode) {
                loadCovers(true)
            }
        })
        dragCoverList.setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
            override fun onLoading(recyclerView: RecyclerViewWrapper) {
                loadCovers(false)
            }
        })
        loadCovers(true)
    }

    /**
     * With refresh true, loading restarts from the first page and replaces the list; with false,
     * the next page is appended using the stored cursor.
     */
    fun loadCovers(refresh: Boolean) {
        if (refresh) {
            lastSid = ""
            dragCoverList.setLoadMoreEnable(true)
        }
        val client = micChatHttpClient
        // Read into a local before the request, so the cursor sent with this call is fixed.
        val sid = lastSid
        val callback = object : HttpClientBase.SidArrayCallback<MicChatBgBean>() {
            public override fun onError(error: ClientError?): Boolean {
                // Ends the refresh indicator and marks load-more as failed, then lets the base
                // callback decide the return value.
                dragCoverList.finishRefresh()
                dragCoverList.loadState = IAutoLoad.LoadState.Failed
                return super.onError(error)
            }

            public override fun onSuccess(
                sid: String,
                items: List<MicChatBgBean>,
                msg: String?
            ) {
                lastSid = sid
                if (refresh) {
                    adapter.addItemsClear(items)
                    dragCoverList.finishRefresh()
                } else {
                    adapter.appendItems(items)
                    dragCoverList.finishLoadMore()
                }
                // An empty sid from the server means there are no further pages, so load-more
                // stays off until the next refresh.
                if (lastSid.length == 0) {
                    dragCoverList.finishLoadFully()
                    dragCoverList.setLoadMoreEnable(false)
                }
                // Check the item whose image key is part of the current background URL
                dragCoverList.post(object : Runnable {
                    override fun run() {
                        val position = defaultPage
                        val adapter = adapter
                        val url = checkedBgUrl
                        // Skipped when the list is empty or a cover is already checked. For
                        // example, a match found on page 1 stops any further check on page 2.
                        if (adapter.isEmpty() || adapter.countChecked() > 0) {
                            return
                        }
                        if (!url.isNullOrEmpty()) {
                            for ((i, item) in adapter.getItems(false).withIndex()) {
                                if(item.imageKey.isNullOrEmpty().not()){
                                    // Substring match: every item whose key is in the URL is
                                    // checked, and items with a null or empty key are passed over.
                                    if(url?.contains(item.imageKey)== true){
                                        adapter.setItemChecked(i, true)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
        val params = HashMap<String, String>()
        params["sid"] = sid
        // Each request asks for 20 items; the first request sends sid as an empty string.
        params["pageSize"] = "20"
        client.engine.get(client.generateAPIUrl("live/background"), params, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val defaultPage: Int = 0

        @JvmStatic
        fun updateBackground(pager: MicBgCoverPager, imgKey: String?) {
            pager.showForceLoading("")
            val client = pager.micChatHttpClient
            val liveId = pager.liveId
            val callback = MicBgCoverUpdateCallback(pager)
            val params = HashMap<String, String>()
            if (imgKey != null) {
                params["backgroundKey"] = imgKey
            }
            client.engine.putObject(client.generateAPIUrl("live/") + liveId, params, callback)
        }
    }
}
