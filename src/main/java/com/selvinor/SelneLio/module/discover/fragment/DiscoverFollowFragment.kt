/*
 * Shows the timeline of followed accounts in a paged, pull-to-refresh list and keeps locally
 * pending video publishes in that list in step with a separate publish service. loadData pages
 * through "timeline/follow" with a session id cursor, inserts ads into each page and then merges
 * or appends it. Publish traffic goes through dispatchPublishEvent, which queues events in
 * pendingPublishTasks until the service reports a publish id, then posts them on the EventBus.
 * onReceivePublishEvent turns incoming actions into list updates run through
 * PublishActionRunnable, or into the final timeline post whose result PublishUploadCallback
 * handles.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PublishVideoAPI
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.PublishMediaEntity
import com.selvinor.SelneLio.module.discover.MainDiscoverFragment
import com.selvinor.SelneLio.module.discover.ad.DiscoverFollowAdManager
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.MPublishVideo
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import com.selvinor.SelneLio.params.PublishVideoParams
import app.gesture.ClickThrottle as MotionFilter
import app.agreement.http.LegacyHttpClient as DiscoverHttpClient
import app.http.core.CacheConfig as CacheConfigs
import com.prilanor.android.utils.DensityUtils as StatusBarUtils
import app.module.event.VideoPermissionEvent
import app.module.event.GroupWorkVideoEvent
import app.track.PublishTrack
import app.util.AppUtils as NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverFollowFragment : DiscoverBaseFragment() {
    companion object {
        /**
         * Shared by every instance of the fragment. It is set true by the scan at the end of
         * onReceivePublishEvent and reset to false on login changes.
         */
        var hasPendingPublish = false
        private fun indexOfPublishEntity(
            fragment: DiscoverFollowFragment,
            dbPublishEntity: DBPublishEntity
        ): Int {
            // Linear scan over the items, skipping entries without a publish entity and matching
            // on UUID. It returns the first matching position or -1; e.g. for [video, pending A,
            // pending B], looking up B gives 2.
            for ((position, fixedSquareVideo) in fragment.adapter.getItems(false).withIndex()) {
                if (fixedSquareVideo.publishEntity == null) continue
                val publishEntity = fragment.getPublishEntity(fixedSquareVideo)
                if (publishEntity?.getUuid() == dbPublishEntity.getUuid()) {
                    return position
                }
            }
            return -1
        }
    }

    @AutoWired
    @Transient
    var publishVideoAPI: PublishVideoAPI =
        Componentization.get(PublishVideoAPI::class.java)

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Holds events dispatched before the publish service has reported a publish id. They are
     * replayed in insertion order once an action-1 event carries a valid id.
     */
    private val pendingPublishTasks: ArrayList<PublishEvent> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<PublishEvent>()
    }

    // -1 until the publish service reports that it is ready
    private var pendingPublishId = -1

    /**
     * Lazy, so requireContext is only called after the fragment is attached; it is installed as
     * the list's empty view in onSetupView.
     */
    private val emptyView: StateView by lazy(LazyThreadSafetyMode.NONE) { StateView(requireContext(), null) }

    private val discoverAdManager by lazy(LazyThreadSafetyMode.NONE) { DiscoverFollowAdManager(this) }

    /**
     * Throttles the empty view's button to one page switch per 1000 ms.
     */
    private val motionFilter by lazy { MotionFilter(1000L) }

    override val openType: VideoOpenType
        get() = SquareOpenType.SquareFollow()

    /**
     * With clear set, paging restarts from the first page: the cursor is emptied and load-more is
     * re-enabled, since reaching the end of an earlier feed turns it off.
     */
    override fun loadData(clear: Boolean) {
        if (clear) {
            sessionId = ""
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).setLoadMoreEnable(true)
        }
        val client = httpClient
        // The cache is disabled for this request, and the current sid cursor is sent with the page
        // size so the server returns the next page.
        client.engine.get(
            CacheConfigs.of(CacheStrategy.Disable),
            client.generateAPIUrl("timeline/follow"),
            hashMapOf("sid" to sessionId, "pageSize" to pageSize.toString()),
            object : HttpClientBase.SidArrayCallback<MSquareVideo>() {
                // Both refresh and load-more indicators are stopped before deciding how to show
                // the failure. Returning true marks the error as handled here; otherwise super's
                // default handling runs.
                override fun onError(error: ClientError?): Boolean {
                    requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).finishRefresh()
                    requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).completeLoad()
                    adapter.notifyDataSetChanged()
                    // When logged out with a working network, the failure is shown as the empty
                    // "follow someone" view rather than a network error.
                    return if (!accountAPI.isLogin && NetworkUtils.isNetworkAvailable(theActivity)) {
                        (requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).getOriginView() as RecyclerViewWrapper)
                            .setEmptyVisible(adapter.isEmpty())
                        true
                    } else {
                        // An empty list gets a network state view whose retry reloads from the
                        // first page; a non-empty list keeps its items and defers to super.
                        if (adapter.isEmpty()) {
                            (requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).getOriginView() as RecyclerViewWrapper)
                                .setStateVisible(true).also {
                                stateView.setNetworkState { loadData(true) }
                            }
                            true
                        } else {
                            super.onError(error)
                        }
                    }
                }

                // Ads are inserted into the incoming page t using the current items and the clear
                // flag, before t reaches the adapter.
                override fun onSuccess(sid: String, t: MutableList<MSquareVideo>, message: String?) {
                    discoverAdManager.insertAds(adapter.getItems(false), clear, t)
                    sessionId = sid

                    if (clear) {
                        // A refresh goes through mergeVideos with a fresh ArrayList copy of the
                        // page, while later pages are appended.
                        mergeVideos(false, ArrayList(t))
                    } else {
                        adapter.addAll(t)
                    }
                    requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).let {
                        it.setResultSize(pageSize)
                        // An empty sid means the server has no further pages, so load-more is
                        // turned off and the no-more footer shown.
                        if (TextUtils.isEmpty(sessionId)) {
                            it.setLoadMoreEnable(false)
                            it.showNoMore()
                        }
                        it.finishRefresh()
                        it.completeLoad()
                        (it.getOriginView() as RecyclerViewWrapper).setEmptyVisible(adapter.isEmpty())
                    }
                    if (clear) {
                        // Exposure tracking is reset only on refresh, so it starts over with the
                        // new first page.
                        exposureHelper?.reset()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Applies a publish event to the list on the UI thread. Code 0 updates or inserts every
     * entity; codes 1 and 2 refresh an existing item; code 3 removes it. onReceivePublishEvent
     * maps action 3 to code 0, 4 to 1, 6 to 2, and 7 or 8 to 3.
     */
    private class PublishActionRunnable(
        private val action: Int,
        private val fragment: DiscoverFollowFragment,
        private val event: PublishEvent
    ) : Runnable {

        override fun run() {
            when (action) {
                0 -> {
                    event.entities.forEach { entity ->
                        val index = indexOfPublishEntity(
                            fragment,
                            entity
                        )
                        if (index >= 0) {
                            // An entity already in the list gets its item rebuilt in place. A new
                            // one hides the state view, goes to position 0 and the list scrolls to
                            // the top.
                            fragment.adapter.setItem(fragment.toPublishVideo(entity))
                        } else {
                            (fragment.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
                                .getOriginView() as RecyclerViewWrapper)
                                .setStateVisible(false)
                            fragment.adapter.insertItem(0, fragment.toPublishVideo(entity))
                            (fragment.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
                                .getOriginView() as RecyclerViewWrapper).scrollToPosition(0)
                        }
                    }
                }
                1 -> {
                    val index = indexOfPublishEntity(
                        fragment,
                        event.entities[0]
                    )
                    // Entities not found in the list are ignored here.
                    if (index >= 0) {
                        fragment.adapter.setItem(fragment.toPublishVideo(event.entities[0]))
                    }
                }
                2 -> {
                    val index = indexOfPublishEntity(
                        fragment,
                        event.entities[0]
                    )
                    if (index >= 0) {
                        fragment.adapter.setItem(fragment.toPublishVideo(event.entities[0]))
                    }
                }
                3 -> {
                    val index = indexOfPublishEntity(
                        fragment,
                        event.entities[0]
                    )
                    if (index >= 0) {
                        fragment.adapter.removeItem(index)
                        // Only actions 7 and 8 reach this branch, so the toast text is picked by
                        // whether the action is 7.
                        fragment.showToast(
                            if (event.action == 7) "待发布文件被移除, 发布失败" else "发布任务缺少必须的ossKey, 发布失败"
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives the server's answer to the timeline post built for action 5. It keeps the entity
     * and the originating event so the list item can be found again and the result tracked.
     */
    private class PublishUploadCallback(
        private val entity: DBPublishEntity,
        private val fragment: DiscoverFollowFragment,
        private val event: PublishEvent
    ) : HttpClientBase.PojoCallback<MSquareVideo>() {

        override fun onError(error: ClientError?): Boolean {
            fragment.showToast("发布失败")
            PublishTrack.trackPublishResult(event, error?.getPrettyMsg() ?: "")
            val publishEntity = event.entities[0]
            // The entity is marked with action 6 before a clone of it is handed to the adapter, so
            // the item shows the failed state.
            publishEntity.setPublishAction(6)
            fragment.adapter.setItem(
                fragment.toPublishVideo(
                    DataKits.clone(
                        publishEntity
                    )
                )
            )
            // Action 23 goes through dispatchPublishEvent, so it is queued if the service is not
            // ready.
            fragment.dispatchPublishEvent(PublishEvent().also {
                it.action = 23
                it.entities.add(publishEntity)
            })
            return true
        }

        override fun onSuccess(t: MSquareVideo) {
            val item = t
            PublishTrack.trackPublishResult(event, "", item.id)
            // The swap is posted to the list view and the position looked up when it runs, as the
            // list may have changed since the request started.
            fragment.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).post {
                // replace the pending publish item with the published video
                val index = indexOfPublishEntity(fragment, entity)
                if (index >= 0) {
                    fragment.adapter.removeItem(index)
                    // Removing and reinserting at the same index keeps the published video where
                    // the pending item was.
                    fragment.adapter.insertItem(index, item)
                }
            }
        }
    }

    /**
     * A publishId of -1 means the service has not reported ready. Each such call starts the
     * service again and queues the event for later replay.
     */
    fun dispatchPublishEvent(event: PublishEvent) {
        if (pendingPublishId == -1) {
            startPublishService()
            pendingPublishTasks.add(event)
        } else {
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Starts the publish service for the square publish scene; readiness comes back as an action-1
     * PublishEvent.
     */
    private fun startPublishService() {
        publishVideoAPI.startPublishVideoService(
            theActivity,
            PublishVideoParams().also {
                it.publishScene =
                    PublishVideoParams.SCENE_SQUARE_PUBLISH_VIDEO
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupWorkVideoPublishEvent(event: GroupWorkVideoEvent) {
        // Ignored while the list is empty; otherwise the event's video is wrapped and passed to
        // setItem.
        if (adapter.isEmpty()) return
        adapter.setItem(MPublishVideo(event.video))
    }

    override fun onLoginStateChanged(login: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(login, vipChanged, coinChanged)
        // Only a login triggers this. Action 26 is dispatched, every item carrying a publish
        // entity is removed, and action 27 follows if the account reports logged in; otherwise the
        // list is cleared and the empty view shown.
        if (!login) return
        dispatchPublishEvent(PublishEvent().also { it.action = 26 })
        adapter.getItems(true).forEach {
            if (it.publishEntity != null) adapter.remove(it)
        }
        if (accountAPI.isLogin) {
            dispatchPublishEvent(PublishEvent().also { it.action = 27 })
        } else {
            adapter.clear()
            (requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).getOriginView() as RecyclerViewWrapper)
                .setEmptyVisible(true)
        }
        hasPendingPublish = false
    }

    override fun onSetupView(root: View, savedInstanceState: Bundle?) {
        super.onSetupView(root, savedInstanceState)
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).setEmptyView(emptyView)
        // The empty view's button switches the parent discover fragment to page index 3, throttled
        // by motionFilter.
        emptyView.setNetworkState {
            if (motionFilter.checkInterval()) {
                (parentFragment as MainDiscoverFragment).selectPage(3)
            }
        }
        emptyView.ivEmotion.setImageResource(R.mipmap.ic_empty_concern)
        emptyView.tvDesc.visibility = View.GONE
        emptyView.tvPrompt.text = "友友好，您还没有关注任何人哦\n不如先看看推荐吧~"
        emptyView.btnAction.text = "看看推荐的内容"
        // The publish service is started once the fragment becomes visible, so its ready event can
        // fill pendingPublishId early.
        postVisible {
            startPublishService()
        }
    }

    /**
     * Uses EventBus's default thread mode, unlike the MAIN subscribers here. List changes are
     * therefore posted to the list view, while the action-5 upload starts on the delivering
     * thread.
     */
    @Subscribe
    fun onReceivePublishEvent(event: PublishEvent) {
        when (event.action) {
            1 -> {
                // Action 1 reports service readiness; a publishId of -1 only shows a toast and
                // leaves the queue untouched.
                when (event.publishId) {
                    -1 -> {
                        showToast("发布异常")
                    }
                    else -> {
                        // The id is stored before draining so each replayed dispatchPublishEvent
                        // posts to the EventBus instead of queueing again.
                        pendingPublishId = event.publishId
                        pendingPublishTasks.forEach {
                            dispatchPublishEvent(it)
                        }
                        pendingPublishTasks.clear()
                    }
                }
            }
            2 -> {
                // Action 2 marks the service as not ready, so the next dispatch restarts it and
                // queues.
                pendingPublishId = -1
            }
            3 -> {
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).post(
                    PublishActionRunnable(
                        0,
                        this,
                        event
                    )
                )
            }
            4 -> {
                // Like actions 6, 7 and 8, only single-entity events are handled.
                if (event.entities.size != 1) return
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).post(
                    PublishActionRunnable(
                        1,
                        this,
                        event
                    )
                )
            }
            // Actions 7 and 8 are tracked alike and remove the item; the runnable picks the toast
            // from the action.
            7, 8 -> {
                if (event.entities.size != 1) return
                PublishTrack.trackPublishResult(event, "发布资源被损坏")
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).post(
                    PublishActionRunnable(
                        3,
                        this,
                        event
                    )
                )
            }
            // Action 5 builds and sends the timeline post. Entities with a non-empty group id are
            // skipped, and the OSS keys and brief are copied into the edit info first.
            5 -> {
                if (event.entities.size != 1) return
                val entity = event.entities[0]
                if (entity.getGroupId().isNotEmpty()) return
                entity.getEditVideoInfo().videoKey = entity.getVideoOssKey()
                entity.getEditVideoInfo().imageKey = entity.getCoverOssKey()
                entity.getEditVideoInfo().brief = entity.getBrief()
                // prop_id must be a JSON array; anything else gives an empty list and an empty
                // string. For ["a","b"], propsIds becomes [a, b] and propsId "a".
                val json = JSON.parseObject(entity.getPublishEvents())
                val prop_id: Any? = json?.get("prop_id")
                val propsIdList: List<String> = if(prop_id is JSONArray){
                    prop_id.toJavaList(String::class.java)?.filterNotNull()?: emptyList()
                }else{
                    emptyList()
                }
                val propsId : String = if(prop_id is JSONArray){
                    prop_id.firstOrNull()?.toString() ?: ""
                }else{
                    ""
                }
                val attachObject = JSON.parseObject(entity.getAttachInfo())
                // A missing or non-Boolean review entry counts as false, which sends filterType
                // "image".
                val isVideo = attachObject?.get(PublishMediaEntity.DB_KEY_REVIEW) as? Boolean?:false
                val visibleTypeJson =
                    JSON.parseObject(entity.getPublishEvents())
                // The visibility comes from the same publish-events JSON, parsed again, and
                // defaults to "public".
                val visibleType = visibleTypeJson?.get("KEY_VIDEO_VISIBILITY")?.toString() ?: "public"
                val client: HttpClientBase = DiscoverHttpClient(this)
                val editVideoInfo = entity.getEditVideoInfo()
                val editAudioInfo = entity.getEditAudioInfo()
                val bigImageDataMap = entity.getBigImageDataMap()
                val callback = PublishUploadCallback(entity, this, event)
                val params = HashMap<String, Any?>()
                params["imageKey"] = editVideoInfo.imageKey
                params["videoKey"] = editVideoInfo.videoKey
                // Milliseconds become fractional seconds, e.g. 15500 gives 15.5.
                params["duration"] = editVideoInfo.durationMs / 1000.0f
                params["width"] = editVideoInfo.width
                params["height"] = editVideoInfo.height
                params["brief"] = editVideoInfo.brief
                params["enableIntime"] = editVideoInfo.enableIntime
                params["intimeOriginId"] = editVideoInfo.intimeOriginId
                params["topicId"] = editVideoInfo.topicId
                params["musicId"] = editAudioInfo.musicId
                params["musicKey"] = editAudioInfo.musicUrl
                params["musicSource"] = editAudioInfo.musicSource
                // The upload keys are the values of the big-image map, copied into a list.
                params["materialKeys"] = ArrayList(bigImageDataMap.values)
                params["propsId"] = propsId
                params["propsIds"] = ArrayList(propsIdList)
                params["visibleType"] = visibleType
                params["filterType"] = if (isVideo) "video" else "image"
                client.engine.postObject(client.generateAPIUrl("timeline"), params, callback)
            }
            // Action 6 shows a retry toast, tracks the result and refreshes the existing item
            // through code 2.
            6 -> {
                if (event.entities.size != 1) return
                showToast("发布失败，请重试")
                PublishTrack.trackPublishResult(event, "素材上传失败")
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).post(PublishActionRunnable(2, this, event))
            }
        }
        // This return leaves the scan at the first item still in publish action 2,
        // leaving the flag true. The flag is cleared only when the last item is reached. On an
        // empty list it keeps its old value, and the early returns in the branches above skip this
        // scan entirely.
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).post {
            // This runs after every branch that did not return early, including action 1 and 2.
            val items = adapter.getItems(false)
            items.forEachIndexed { index, fixedSquareVideo ->
                if (fixedSquareVideo.publishEntity != null) {
                    val tasks = getPublishEntity(fixedSquareVideo)
                    if (tasks != null && tasks.getPublishAction() == 2) {
                        hasPendingPublish = true
                        return@post
                    }
                }
                if (index == items.size - 1) hasPendingPublish = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPermisssionEvent(event: VideoPermissionEvent) {
        if (adapter.isEmpty()) return
        // Only the first item with the event's video id is updated; no match or an empty list
        // changes nothing.
        adapter.getItems(false).firstOrNull { it.id == event.videoId }?.also {
            it.visibleType = event.visibleType
            it.isHomeWork = event.isHomeWork
            adapter.setItem(it)
        }
    }

    override fun onVisibilityChanged(visible: Boolean, parentVisible: Boolean) {
        super.onVisibilityChanged(visible, parentVisible)
        // Only becoming visible sets the light status bar; hiding leaves it as is.
        if (visible) StatusBarUtils.setLightStatusBar(getWindow(), true)
    }
}
