/*
 * Shows one category's live rooms as a list that loads more pages on scroll, places ads at fixed
 * overall positions and opens a room when an item is tapped. On lazy load, the first tab can take
 * its rooms, ads and paging cursor from a parent LiveNavigationFragment; otherwise it fetches them
 * through LiveApi. Every page, whether handed over or fetched, goes through applyRoomPage, which
 * drops rooms already shown, inserts pending ads, updates the adapter and the seen-id list, and
 * stops paging once the cursor is empty. Tapping an item joins the room through
 * JoinLiveRoomManager, and a result of 7 removes that room from the list.
 */
package com.prilanor.android.module.live.main

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.module.live.room.manager.JoinCallback as SimpleResultCallback
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.widget.EmptyStyle
import app.scroll.ExposureListener as ExposureTracker
import com.prilanor.android.module.live.http.LiveApi
import com.prilanor.android.track.InRoomLauncher
import com.prilanor.android.track.LiveEventHelper
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.SelneLio.model.MAd
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.live.main.adapter.LiveListTplAdapter
import com.prilanor.android.module.live.room.manager.JoinLiveRoomManager
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.track.InRoomResource
import com.prilanor.android.view.draglib.Mode
import java.io.Serializable
import app.coroutine.onFailure as error

class LiveListTplFragment : LocalFragmentBase() {

    @BindView(R2.id.rvLive)
    lateinit var rvLive: DpDragRefreshRecyclerView

    /**
     * Ids of items added since the last refresh, ads included because they take the ad's id, used
     * to filter repeats out of later pages.
     */
    private val seenRoomIds = ArrayList<String>(16)

    @AutoWired
    @Transient
    private var statisticsApi: StatisticsAPI = Componentization.get(StatisticsAPI::class.java)

    @AutoWired
    @Transient
    private var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    private val stateView by lazy { StateView(appContext, null) }

    private val roomAdapter by lazy { LiveListTplAdapter(this) }

    var exposureTracker: ExposureTracker? = null

    var categoryId = ""

    private val liveApi: LiveApi by lazy { DpHttp.create(this, handler, LiveApi::class.java) }

    private val pageSize = 16
    /**
     * Paging cursor sent with each request; a refresh sends it empty, and an empty cursor after a
     * page has been applied turns load-more off.
     */
    private var sid: String = ""

    /**
     * Ads still waiting for a slot; each is removed once inserted, so a later refresh does not
     * place it again.
     */
    private var adList: MutableList<MAd>? = null

    /**
     * Tab index from the "position" argument; only START_PAGE reuses the parent's preloaded data.
     */
    var position = -1

    override fun bindLayout(): Int {
        return R.layout.frag_live_list_tpl
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        var rooms: List<MicRoomDetailInfo>? = null
        // Only the first tab takes the parent's rooms, so its first page appears without a second
        // request.
        if (position == START_PAGE && parentFragment is LiveNavigationFragment) {
            val fragment = parentFragment as LiveNavigationFragment
            sid = fragment.sid ?: ""
            adList = fragment.ads?.toMutableList()
            rooms = fragment.details
        }
        // Falls back to a network refresh when this is not the first tab or the parent had no
        // rooms.
        if (rooms.isNullOrEmpty()) {
            loadRooms(true)
        } else {
            rvLive.setLoadMoreEnable(true)
            applyRoomPage(sid, true, rooms)
        }
    }

    private fun loadRooms(isRefresh: Boolean) {
        // Resetting the cursor requests the first page, and load-more is re-enabled because an
        // earlier last page may have switched it off.
        if (isRefresh) {
            sid = ""
            rvLive.setLoadMoreEnable(true)
        }
        CoroutineLauncher.launch(this) {
            // data is read from the response this block runs on.
            liveApi.getCatLiveList(categoryId, sid, pageSize.toString()).run {
                applyRoomPage(sid, isRefresh, data)
            }
        }.error {
            // The retry state is shown only when the list is empty, so a failed load-more keeps
            // the items already on screen.
            rvLive.finishRefresh()
            if (roomAdapter.isEmpty()) {
                rvLive.originView.setStateVisible(true)
                stateView.setNetworkState { loadRooms(true) }
            }
        }
    }

    /**
     * The sid argument becomes the stored cursor before anything else, so the end-of-list check
     * below sees the new value.
     */
    private fun applyRoomPage(sid: String, isRefresh: Boolean, roomList: List<MicRoomDetailInfo>) {
        this.sid = sid
        var rooms = roomList

        // 加载更多时去掉已展示过的直播间
        if (!isRefresh && rooms.isNotEmpty() && seenRoomIds.isNotEmpty()) {
            val deduplicated = ArrayList(rooms)
            var index = deduplicated.size
            // Walks backwards so that removeAt does not shift items that have not been checked
            // yet.
            while (--index >= 0) {
                val room = deduplicated[index]
                if (seenRoomIds.contains(room.id)) {
                    deduplicated.removeAt(index)
                }
            }
            rooms = deduplicated
        }

        // 按广告位置插入广告，已插入的广告从待插入列表中移除
        if (rooms.isNotEmpty() && !adList.isNullOrEmpty()) {
            // ad.position is a 1-based slot in the whole list, so on load-more it is shifted by
            // the items already shown. Example: position 20 with 16 items shown gives adPos 4,
            // which inserts at index 3 and becomes the 20th item overall.
            val offset = if (isRefresh) 0 else roomAdapter.listSize()
            val combined = rooms.toMutableList()
            val iterator = adList!!.iterator()
            while (iterator.hasNext()) {
                val ad = iterator.next()
                val adPos = ad.position - offset
                // The upper bound combined.size + 1 lets an ad land right after the last room, and
                // each insert grows combined for the ads after it.
                if (adPos in 1..combined.size + 1) {
                    val adRoom = MicRoomDetailInfo().apply {
                        isAd = true
                        imageUrl = ad.imageUrl
                        linkUrl = ad.linkUrl
                        id = ad.id
                    }
                    combined.add(adPos - 1, adRoom)
                    iterator.remove()
                }
            }
            rooms = combined
        }

        // A refresh replaces the adapter contents, forgets the seen ids and resets the exposure
        // tracker.
        if (isRefresh) {
            seenRoomIds.clear()
            roomAdapter.addItemsClear(rooms)
            exposureTracker?.reset()
        } else {
            roomAdapter.addAll(rooms)
        }

        rooms.forEach { room ->
            if (!room.id.isNullOrEmpty()) {
                seenRoomIds.add(room.id)
            }
        }

        rvLive.originView.setStateVisible(false)
        // An empty cursor marks the last page, so loading stops and the fully-loaded footer is
        // shown.
        if (TextUtils.isEmpty(this.sid)) {
            rvLive.setLoadMoreEnable(false)
            rvLive.finishLoadFully()
        }
        rvLive.setResultSize(rvLive.pageSize)
        rvLive.finishRefresh()
        // The empty view shows only when the adapter holds nothing after this page.
        rvLive.originView.setEmptyVisible(roomAdapter.isEmpty())
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // Arguments are read here, before the view is set up and before any load.
        position = getArgument("position", -1)
        categoryId = getArgument("id", "")
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val emptyStyle = EmptyStyle().apply {
            isAdjustTop = true
            iconResId = R.drawable.ic_live_main_list_empty
            emptyText = getAppString(R.string.live_home_no_room)
            actionText = null
        }

        rvLive.pageSize = pageSize
        roomAdapter.addOnItemClickListener { item, _ -> enterRoom(item) }
        rvLive.mode = Mode.Disable
        rvLive.setAdapter(roomAdapter)
        rvLive.setLoadMoreEnable(true)
        rvLive.setEmptyView(EmptyView(appContext, emptyStyle))
        rvLive.setLoadingView(LoadingView(theActivity, null))
        rvLive.setStateView(stateView)
        rvLive.setFooterTexts(null, getAppString(R.string.live_home_list_more), "")
        // Reaching the end loads the next page with the current cursor and no refresh.
        rvLive.setOnLoadListener { loadRooms(false) }

        // 直播列表点击与曝光统计
        exposureTracker = LiveEventHelper.trackLive(this, rvLive.originView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Joins the tapped room; the callback either removes the room or shows a failure toast.
     */
    fun enterRoom(roomInfo: MicRoomDetailInfo) {
        InRoomLauncher.setInRoomResource(this, InRoomResource.LIVE_LIST)
        val callback = object : SimpleResultCallback() {

            override fun onCallback(code: Int, throwable: Throwable?) {
                // Results can arrive after the fragment is no longer available, so they are
                // ignored then.
                if (!isAvailable) return
                // Code 7 removes the room from the list, and any other code shows the failure
                // toast.
                if (code == 7) {
                    removeRoom(roomInfo)
                } else {
                    showToast("进入直播间失败")
                }
            }

            override fun onSuccess(serializable: Serializable?) {
                if (!isAvailable) return
                if (serializable is Int && 7 == serializable) {
                    removeRoom(roomInfo)
                }
            }
        }
        // Nothing happens when checkInterval returns false, so the tap is ignored.
        if (JoinLiveRoomManager.motionFilter.value.checkInterval()) {
            val id = roomInfo.id
            if (id.isNullOrEmpty()) {
                // An empty id is reported as code 0, which leads to the failure toast.
                callback.onCallback(0, null)
                JoinLiveRoomManager.logger.debug("直播间id为空，进入直播间失败")
            } else if (roomInfo.userId == JoinLiveRoomManager.accountApi.user.id) {
                JoinLiveRoomManager.joinLiveRoom(this, false, roomInfo, callback)
            } else {
                JoinLiveRoomManager.joinLiveRoomById(this, roomInfo.id, callback)
            }
        }
    }


    private fun removeRoom(roomInfo: MicRoomDetailInfo) {
        // The lookup skips rooms that are already gone, such as after an earlier removal.
        if (roomAdapter.indexOfItem(roomInfo) != -1) {
            // 只剩一个直播间和一个广告时整体清空
            if (roomAdapter.itemCount == 2 && (roomAdapter.getItem(0).isAd || roomAdapter.getItem(1).isAd)) {
                roomAdapter.clear()
            } else {
                roomAdapter.remove(roomInfo)
            }

        }
    }

    companion object {
        /**
         * Tab index whose first page can come from the parent fragment.
         */
        private const val START_PAGE = 0

    }
}
