/*
 * Shows a paged grid of templates from one album under a header image, with a title bar whose look
 * switches between a transparent and a white style. performSetupView wires the scrollable layout,
 * the header provider, the scroll and load callbacks and the adapter, then starts the first load
 * with loadTpl(true); loadTpl(false) fetches the next page. pageSid is the shared paging cursor: a
 * refresh clears it, each response sets it, and an empty value ends paging. A template click goes
 * through onTplItemClick, which records tracking events and opens the detail screen with the
 * current list and cursor.
 */
package com.selvinor.SelneLio.module.template.ui

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.http.banner.ServiceLazy
import app.net.api.TopicApi
import app.coroutine.ComponentCoroutines
import app.scroll.ExposureListener
import app.view.common.helper.ViewLoadingUtils
import app.glide.target.GlideRequestFactory as ImageRequestFactory
import app.dialog.ActivityKit
import app.handler.SystemInfo
import com.prilanor.android.utils.ViewUtils
import app.view.drag.AutoLoadingView
import app.coroutine.launchTask
import app.template.filter.AlbumDataCallback
import app.template.filter.AlbumHeaderViewProvider
import app.template.filter.AlbumScrollCallback
import app.template.filter.AlbumScrollListener
import app.util.AppUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout
import com.prilanor.android.view.draglib.Mode
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.common.DeduplicationHelper
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.service.VideoDetailService
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplAlbumEntrance
import com.selvinor.SelneLio.track.TplDetailEntrance

class TemplateAlbumActivity : LocalActivityBase() {
    companion object {
        /**
         * Does nothing while albumId is null. Otherwise it passes the full adapter item list, the
         * current pageSid and the clicked topic to the detail screen, and sends the result to
         * AlbumDataCallback.
         */
        fun onTplItemClick(activity: TemplateAlbumActivity, position: Int, data: MTopic, v: View) {
            val albumId = activity.albumId
            if (albumId != null) {
                ContentEventHelper.trackEnterTemplateDetail("", data,
                        position, TplDetailEntrance.ALBUM, "模板专辑页", albumId, activity.albumName)
                // albumName holds whatever the last successful load set, so before any load this
                // label ends in an empty name.
                BuyEventHelper.currentEntrance = "购买模板-z-" + activity.albumName
                activity.videoDetailAPI.forwardTplDetail<java.io.Serializable>(activity, TplOpenType.Album(albumId, activity.pageSid, activity.adapter.getItems(true) as ArrayList<MTopic>, data), v)
                        .then(AlbumDataCallback(activity) as com.prilanor.android.data.ValueCallback<java.io.Serializable?>)
            }
        }

        /**
         * The enter-subject event goes through trackEnterTemplateSubject only while that event
         * type is not untracked. The property map with subject id and name is posted on every
         * call, and loadTpl makes that call after each page it loads.
         */
        private fun trackSubjectEntered(activity: TemplateAlbumActivity) {
            val albumId = activity.albumId
            val albumName = activity.albumName
            if (!EventCollector.isUntracked(SensorEntity.EnterTemplateSubject::class.java)) {
                ContentEventHelper.trackEnterTemplateSubject(TplAlbumEntrance.OTHER,null)
            }
            ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.EnterTemplateSubject::class.java,
                    mapOf("subject_id" to albumId, "subject_name" to albumName)))
        }

        const val DEFAULT_VALUE = 0

        fun getAlbumId(activity: TemplateAlbumActivity): String? {
            return activity.albumId
        }
    }

    @ActivityKit.BindKey("id")
    private var albumId :String?= ""
    @AutoWired
    @Transient
    var videoDetailAPI: VideoDetailAPI = VideoDetailService

    private var exposureTracker: ExposureListener? = null

    /**
     * Created lazily through ServiceLazy for TopicApi, so the service is resolved on first use
     * inside loadTpl.
     */
    private val albumRepository by ServiceLazy(TopicApi::class.java, this)

    /**
     * Records the last status-bar tint that was applied, so setLightStatusBar runs only on a
     * change. It starts true so that setup applies the non-light tint once and flips the flag to
     * false.
     */
    private var isLightStatusBar = true
    /**
     * Lazy because it needs the recycler view, which exists only after the layout is inflated. It
     * must not be touched before performSetupView.
     */
    val adapter: RvTplAdapter by lazy {
        RvTplAdapter(this, findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).originView)
    }
    var pageSid: String = ""
    var albumName: String = ""
    override fun getLayoutResId(): Int {
        return R.layout.act_template_album
    }

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        applyFlags(colors[0], colors[1], 16, 2)
    }

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)
        // Starts in the transparent style that sits over the header image: white back icon and
        // hidden title.
        applyStatusStyle(false)
        findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).originView.setPadding(AppUtils.dpToPx(7), AppUtils.dpToPx(7), AppUtils.dpToPx(7), 0)
        val dragLayout = findViewById<DpDragScrollableLayout>(R.id.dragContainer)
        val scrollableLayout = dragLayout.originView as com.prilanor.android.module.widget.scrollable.ScrollableLayout
        scrollableLayout.helper.provider = AlbumHeaderViewProvider(this)
        scrollableLayout.setOnScrollListener(AlbumScrollListener(this))

        val pager = findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager)
        pager.mode = Mode.Disable
        // The same value of 20 is the request size in loadTpl and the count passed to
        // setResultSize.
        pager.pageSize = 20
        if (isLightStatusBar) {
            isLightStatusBar = false
            window?.let {
                ViewUtils.setLightStatusBar(it,false)
            }
        }
        pager.setOnLoadListener(AlbumScrollCallback(this))
        pager.setAdapter(adapter)
        (pager.loadLayout as AutoLoadingView).update(null, getString(R.string.tpl_common_empty_hint), null)
        adapter.itemClickListener = object : RvTplAdapter.OnTopicClickListener {
            override fun onClick(position: Int, topic: MTopic, view: View) {
                onTplItemClick(this@TemplateAlbumActivity, position, topic, view)
            }
        }

        findViewById<View>(R.id.stateBarView).layoutParams.apply {
            this as ViewGroup.MarginLayoutParams
            height = SystemInfo.getStatusBarHeight(this@TemplateAlbumActivity)
        }
        loadTpl(true)
    }

    /**
     * A refresh clears the cursor and shows a delayed loading view. Loading more with an empty
     * cursor marks the list fully loaded and returns without a request. For example, a first page
     * that returns sid "a" makes the next call send "a", and a response with an empty sid ends
     * paging.
     */
    fun loadTpl(isRefresh: Boolean) {
        var delayLoading: Runnable? = null
        val pager = findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager)
        if (isRefresh) {
            pageSid = ""
            delayLoading = ViewLoadingUtils.showLoadingDelayedWithDefault(this)
        } else {
            if (TextUtils.isEmpty(pageSid)) {
                pager.finishLoadFully()
                return
            }
        }

        // Only invoked when the load fails; the success path hides the loading itself.
        AppUtils.onError(launchTask {
            val dto = albumRepository.getAlbumList(getAlbumId(this@TemplateAlbumActivity) ?: "", pager.pageSize, pageSid)
            // The cursor is stored first, so the next loadTpl(false) and the end-of-list check
            // below both see the new value.
            pageSid = dto.sid
            if(dto.album != null) {
                albumName = dto.album.name.orEmpty()
                findViewById<ActionTitleBar>(R.id.titleBar).setTitle(albumName)
                val request = ImageRequestFactory.from(this@TemplateAlbumActivity).load(findViewById<ImageView>(R.id.ivAlbumHeader))
                request.params.uri = Uri.parse(dto.album.imageUrl)
            }
            // Created only once, on the first successful load, with the albumName taken from that
            // response. Later loads reuse it.
            if (exposureTracker == null) {
                exposureTracker = ContentEventHelper.trackTemplate(this@TemplateAlbumActivity, pager.originView, "",
                        subjectId = getAlbumId(this@TemplateAlbumActivity), subjectName = albumName)
            }
            trackSubjectEntered(this@TemplateAlbumActivity)
            // Exposure state is reset only when a refresh loads the first page.
            if (isRefresh) {
                exposureTracker?.reset()
            }
            // Results are filtered through DeduplicationHelper against the adapter's current items
            // before they are appended.
            adapter.addAll(DeduplicationHelper.removeDuplicatesFromSource(adapter, dto.results))
            if (pageSid.isNullOrEmpty()) {
                pager.finishLoadFully()
            }
            // Reports the full page size, not the number of results received.
            pager.setResultSize(pager.pageSize)
            pager.showLoadingIfIdle()
            // The success path hides the delayed loading view here. The error lambda does the same
            // when the request fails.
            delayLoading?.let {
                ViewLoadingUtils.hideLoading(this@TemplateAlbumActivity, it)
            }
        }) {
            delayLoading?.let {
                ViewLoadingUtils.hideLoading(this, it)
            }
        }
    }

    /**
     * true gives a white bar, a black back icon and a visible title. false gives a transparent
     * bar, a white back icon and an invisible title that still takes its space. The status-bar
     * tint changes only when it differs from isLightStatusBar.
     */
    fun applyStatusStyle(isAlbumLoaded: Boolean) {
        val color = if (isAlbumLoaded) Color.WHITE else Color.TRANSPARENT
        findViewById<View>(R.id.stateBarView).setBackgroundColor(color)
        findViewById<ActionTitleBar>(R.id.titleBar).setBackgroundColor(color)
        findViewById<ActionTitleBar>(R.id.titleBar).setLeftBackDrawble(if (isAlbumLoaded) R.drawable.ic_back_black else R.drawable.ic_back_white)
        findViewById<ActionTitleBar>(R.id.titleBar).mainTitle.visibility = if (isAlbumLoaded) View.VISIBLE else View.INVISIBLE
        if (isLightStatusBar != isAlbumLoaded) {
            isLightStatusBar = isAlbumLoaded
            window?.let {
                ViewUtils.setLightStatusBar(it, isAlbumLoaded)
            }
        }
    }

    override fun performExit(realExit: Boolean) {
        super.performExit(realExit)
        // Unregisters the enter-subject event type with EventCollector when the screen exits.
        EventCollector.unregister(SensorEntity.EnterTemplateSubject::class.java)
    }
}
