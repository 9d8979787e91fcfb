/*
 * Shows one template topic, chosen by the URL-scheme argument, as a paged grid under a collapsing
 * header. performSetupView wires the scroll container, the header provider, the paging callback
 * and the adapter, then calls loadTpl(true). Each page returned by purportService fills the title,
 * the header image and the list. listSid holds the cursor for the next page, and topicId and
 * topicName feed the tracking calls. Tapping an item hands the loaded list and the cursor to the
 * template detail screen, whose result goes back through PurportDataCallback.
 */
package com.selvinor.SelneLio.module.template.ui

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dialog.ActivityKit as ArgsBinder
import com.prilanor.android.image.ImageLoader
import app.coroutine.launchOnComponent
import app.scroll.ExposureListener
import app.view.common.helper.ViewLoadingUtils
import app.http.banner.ServiceLazy
import app.net.api.TopicApi
import app.handler.SystemInfo
import app.view.drag.AutoLoadingView
import com.prilanor.android.utils.ViewUtils
import app.template.filter.PurportDataCallback
import app.template.filter.PurportHeaderViewProvider
import app.template.filter.PurportScrollCallback
import app.template.filter.PurportScrollListener
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.service.VideoDetailService
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import com.selvinor.SelneLio.track.TplTopicEntrance
import app.util.dpToPx
import app.util.invokeOnException
import app.util.updateListView
import java.util.ArrayList

/**
 * 模板专题
 */
class TemplatePurportActivity : LocalActivityBase() {

    companion object {
        const val NONE_VALUE = 0
    }

    /**
     * Filled from the "KEY_URL_SCHEME" launch argument; every request and detail launch sends it,
     * or an empty string when null.
     */
    @ArgsBinder.BindKey("KEY_URL_SCHEME")
    private var urlScheme: String? = ""

    /**
     * Defaults to VideoDetailService; the AutoWired injection may replace it.
     */
    @AutoWired
    @Transient
    var videoDetailApi: VideoDetailAPI = VideoDetailService

    val purportService = ServiceLazy(TopicApi::class.java, this)

    private var lightStatusBar = true
    /**
     * Lazy because it looks up the list view, so the first access must come after the layout is
     * inflated, as it does in performSetupView.
     */
    val adapter: RvTplAdapter by lazy {
        RvTplAdapter(this, findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).originView as RecyclerViewWrapper)
    }

    /**
     * Paging cursor from the last response; an empty value means there is no next page, and a
     * refresh clears it.
     */
    var listSid = ""
    /**
     * Filled from the response's info block and sent with the enter, exposure, detail and purchase
     * tracking.
     */
    var topicId = ""
    var topicName = ""

    /**
     * Removes the EnterTemplateTopic registration that loadTpl reads and posts through
     * EventCollector.
     */
    override fun performExit(exit: Boolean) {
        super.performExit(exit)

        EventCollector.unregister(SensorEntity.EnterTemplateTopic::class.java)
    }

    override fun performPreLoad(savedState: Bundle?) {
        super.performPreLoad(savedState)

        applyFlags(colors[0], colors[1], 16, 2)
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_template_album
    }

    var videoEventSession: ExposureListener? = null
    override fun performSetupView(owner: View, savedState: Bundle?) {
        super.performSetupView(owner, savedState)

        (findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).originView as RecyclerViewWrapper).apply {
            // 7dp of padding on the left, top and right only, so the last row runs to the bottom
            // edge.
            setPadding(7.dpToPx, 7.dpToPx, 7.dpToPx, 0)
        }

        // Starts dark: a transparent bar, a white back icon and a hidden title over the header
        // image.
        setStatusBarStyle(false)

        (findViewById<DpDragScrollableLayout>(R.id.dragContainer).originView as ScrollableLayout)
                .helper
                .provider = PurportHeaderViewProvider(this)

        (findViewById<DpDragScrollableLayout>(R.id.dragContainer).originView as ScrollableLayout)
                .setOnScrollListener(PurportScrollListener(this))

        findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).apply {
            // Pull-to-refresh is off; only load-more paging through PurportScrollCallback stays
            // active.
            setMode(Mode.Disable)
            // Each request asks for 20 items through this pageSize.
            pageSize = 20
            if (lightStatusBar) {
                lightStatusBar = false
                ViewUtils.setLightStatusBar(window, false)
            }

            setOnLoadListener(PurportScrollCallback(this@TemplatePurportActivity))
            setAdapter(this@TemplatePurportActivity.adapter)

            (loadLayout as AutoLoadingView).update(null, getString(R.string.tpl_common_empty_hint), null)
            setEmptyView(this@TemplatePurportActivity.emptyView)
        }
        adapter.itemClickListener = object : RvTplAdapter.OnTopicClickListener {
            override fun onClick(position: Int, topic: MTopic, view: View) = onItemClick(position, topic, view)
        }

        (findViewById<View>(R.id.stateBarView).layoutParams as ViewGroup.MarginLayoutParams).height =
                SystemInfo.getStatusBarHeight(this@TemplatePurportActivity)

        // First load, run as a refresh so the cursor starts empty and the delayed loading
        // indicator is shown.
        loadTpl(true)
    }

    private val emptyView by lazy { EmptyView(this) }

    /**
     * Either reloads from the first page (isRefresh) or appends the page after listSid.
     */
    fun loadTpl(isRefresh: Boolean) {
        var delayLoading: Runnable? = null
        // Only a refresh shows the delayed loading indicator; load-more relies on the list's
        // footer.
        if (isRefresh) {
            listSid = ""
            delayLoading = ViewLoadingUtils.showLoadingDelayedWithDefault(this@TemplatePurportActivity)
        } else if (TextUtils.isEmpty(listSid)) {
            findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).finishLoadFully()
            return
        }

        launchOnComponent {
            val featuredList = purportService.value.getPurportList(urlScheme ?: "", findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).pageSize, listSid)
            // A null sid is stored as empty, so the next load-more stops at the check above.
            listSid = featuredList.sid.orEmpty()

            // When info is null, the title, header image and topic fields keep their earlier
            // values.
            featuredList.info?.let {
                topicName = it.name.orEmpty()
                topicId = it.id.orEmpty()
                findViewById<ActionTitleBar>(R.id.titleBar).setTitle(topicName)

                ImageLoader.with(this@TemplatePurportActivity)
                        .load(findViewById<ImageView>(R.id.ivAlbumHeader))
                        .params.uri = Uri.parse(featuredList.info.imageUrl)
            }

            // The exposure listener is made once, after the first response, so it already has the
            // topic id and name.
            if (videoEventSession == null) {
                videoEventSession = ContentEventHelper.trackTemplate(this@TemplatePurportActivity,
                        findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).originView as RecyclerViewWrapper,
                        "",
                        topicId = topicId,
                        topicName = topicName
                )
            }

            findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).updateListView(
                    refresh = isRefresh,
                    sid = listSid,
                    results = featuredList.results
            )

            val hasTracked = EventCollector.isUntracked(SensorEntity.EnterTemplateTopic::class.java)
            if (!hasTracked) {
                ContentEventHelper.trackEnterTemplateTopic(TplTopicEntrance.OTHER, null)
            }
            // Posts the EnterTemplateTopic properties with topic_id and topic_name on every load,
            // including load-more.
            ContentEventHelper.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(SensorEntity.EnterTemplateTopic::class.java,
                            mapOf("topic_id" to topicId,
                                    "topic_name" to topicName))
            )

            // A refresh replaces the list, so the exposure state is cleared and items can be
            // counted again.
            if (isRefresh) videoEventSession?.reset()

            findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).apply {
                setResultSize(pageSize)
                showLoadingIfIdle()
            }
            // Hides the indicator on success; the exception handler below hides it when the
            // request fails.
            delayLoading?.apply { ViewLoadingUtils.hideLoading(this@TemplatePurportActivity, this) }
        }.invokeOnException { delayLoading?.apply { ViewLoadingUtils.hideLoading(this@TemplatePurportActivity, this) } }
    }

    private fun onItemClick(position: Int, t: MTopic, v: View) {
        ContentEventHelper.trackEnterTemplateDetail("", t, position, TplDetailEntrance.TOPIC, "模板专题页",
                topicId = topicId, topicName = topicName
        )

        // The loaded list, with urlScheme and listSid, lets the detail screen keep browsing and
        // paging through this topic.
        val topicList = adapter.getItems(true) as ArrayList<MTopic>
        // For a topic named "Summer" the entrance becomes "购买模板-z-Summer".
        BuyEventHelper.currentEntrance = "购买模板-z-$topicName"
        videoDetailApi.forwardTplDetail<java.io.Serializable>(this, TplOpenType.Purport(urlScheme ?: "", listSid, topicList, t),
                v).then(PurportDataCallback(this) as com.prilanor.android.data.ValueCallback<java.io.Serializable?>)
    }

    /**
     * true gives a white bar, a black back icon and a visible title; false gives a transparent
     * bar, a white icon and a hidden title.
     */
    fun setStatusBarStyle(lightStyle: Boolean) {
        val colorBg = if (lightStyle) Color.WHITE else 0
        findViewById<View>(R.id.stateBarView).setBackgroundColor(colorBg)

        findViewById<ActionTitleBar>(R.id.titleBar).apply {
            setBackgroundColor(colorBg)
            setLeftBackDrawble(if (lightStyle) R.drawable.ic_back_black else R.drawable.ic_back_white)
            mainTitle.visibility = if (lightStyle) View.VISIBLE else View.INVISIBLE
        }

        // The system status bar is changed only when the style actually changes, which avoids
        // repeated window updates.
        if (lightStatusBar != lightStyle) {
            lightStatusBar = lightStyle
            ViewUtils.setLightStatusBar(window, lightStyle)
        }
    }
}
