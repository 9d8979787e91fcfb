/*
 * Shows a template collection page: the header comes from an "originVideo" JSON entry in the
 * extras, and the video list comes from paged GET requests. onExtraReceived parses that entry into
 * currentVideo, fills the cover, designer and title views, and reports the page. currentVideo is
 * then read by initData and by the designer-name click handler. Tapping an item copies the
 * adapter's items into videoList and opens the detail page. When the detail page returns a result,
 * CollectResultHandler gets that list, the adapter and the refresh view, and may write a new sid
 * back into the activity.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.track.CollectionKind
import java.io.Serializable
import lib.feature.main.common.collect.CollectResultHandler
import app.track.CollectionTracker
import lib.feature.main.track.SensorTracker
import widget.click.ClickGuard
import app.http.core.CacheConfig as CacheConfigs
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.ScreenUtils
import com.alibaba.fastjson.JSON

/**
 * 专题收集界面（模板合集）
 */
class VideoCollectTplActivity : BaseVideoCollectActivity() {

    /**
     * Copy of the adapter items taken on each item click; the detail page and CollectResultHandler
     * both receive this same list object.
     */
    private var videoList: ArrayList<MSquareVideo>? = null

    @AutoWired
    @Transient
    private var videoDetailApi: VideoDetailAPI = Componentization.c(VideoDetailAPI::class.java)

    /**
     * Does nothing when currentVideo is null; the topic id comes from collectionId, and missing
     * designer fields become empty strings.
     */
    override fun initData() {
        currentVideo?.let {
            val topic = MTopic().apply {
                id = collectionId
                name = it.name
                userId = Muser().apply {
                    id = it.designerInfo?.id ?: ""
                    name = it.designerInfo?.name ?: ""
                }
            }
            SensorTracker.trackTopic(component, "", topic, -1, "模板-合集页")
            // topic.id here is collectionId, so the template detail opens for the whole collection
            // rather than for one video.
            videoDetailApi.forwardTplDetail(component, TplOpenType.Default(topic.id), null)
        }
    }

    // 原始视频数据中获取模板合集详情
    @SuppressLint("SetTextI18n")
    override fun onExtraReceived(extra: String) {
        // If either JSON parse throws, the exception is only printed and the header views stay
        // unfilled; a failure on the inner parse leaves currentVideo at its previous value.
        try {
            val json = JSON.parseObject(extra)
            currentVideo = JSON.parseObject(json.getString("originVideo"), MSquareVideo::class.java)
            currentVideo?.let { mModel ->
                val radius = ScreenUtils.dpToPx(appContext, 6f)
                // The cover is drawn with corners of 6dp converted to pixels and center-cropped,
                // and the same default image is passed for both fallback arguments.
                with(getGlideLoader()
                    .load(
                        findViewById<ImageView>(R.id.ivCover), mModel.imageUrl,
                        R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver
                    )){
                    roundCorner(radius)
                    options.scaleType = ImageView.ScaleType.CENTER_CROP
                    submit()
                }
                // With no designer info this shows just "@".
                findViewById<TextView>(R.id.tvDesignName).text = "@${mModel.designerInfo?.name ?: ""}"
                findViewById<TextView>(R.id.tvName).text = mModel.name
                findViewById<TextView>(R.id.tvTitle).text = mModel.name

                // 上报
                CollectionTracker.reportCollectionPage(component, CollectionKind.TEMPLATE, mModel.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the URL "timeline/{id}/topic" with caching disabled, so every page is fetched from
     * the network; needOriginVideoInfo is "true" only on refresh requests.
     */
    override fun requestVideos(
        id: String,
        pageSize: Int,
        sid: String?,
        isRefresh: Boolean,
        callback: HttpClientBase.SidArrayCallback<MSquareVideo>
    ) {
        httpClient.generateAPIUrl("timeline/$id/topic").let {
            httpClient.engine.get(
                CacheConfigs.of(CacheStrategy.Disable),
                it, HashMap<String, String?>().apply {
                    this["pageSize"] = pageSize.toString()
                    // sid is the value handed in by the caller and may be null.
                    this["sid"] = sid
                    this["needOriginVideoInfo"] = isRefresh.toString()
                }, callback
            )
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        findViewById<TextView>(R.id.tvDesignName).setOnClickListener {
            val video = currentVideo ?: return@setOnClickListener
            // Prefers the video's own userId and falls back to the designer id; if both are null
            // the click does nothing.
            val userId = video.userId ?: video.designerInfo?.id ?: return@setOnClickListener
            commonApi.forwardPersonalPage(this, userId)
        }

        adapter.addOnItemClickListener(ItemClickListener<MSquareVideo>(this))
    }

    override fun getHeaderLayoutId(): Int? {
        return R.layout.head_video_collect_template
    }

    /**
     * 页面列表点击
     */
    class ItemClickListener<ITEM>(private val outer: VideoCollectTplActivity) : OnItemClickListener {

        /**
         * The item is cast to MSquareVideo, so any other item type throws; nothing happens unless
         * ClickGuard.check() returns true.
         */
        override fun onItemClick(at: Any?, position: Int) {
            val video = at as MSquareVideo
            if (ClickGuard.check()) {
                // Copying into a new ArrayList gives the detail page and the result handler a list
                // separate from the adapter's own storage.
                outer.videoList = ArrayList(outer.adapter.getItems(true))
                outer.openDetail(
                    SquareOpenType.TplCollect(
                        outer.collectionId,
                        outer.sid,
                        video,
                        outer.videoList
                    ),
                    position
                ).then { result: Serializable? ->
                    CollectResultHandler.handle(
                        result, outer.adapter, outer.videoList,
                        outer.findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager)
                    ) { sid ->
                        outer.sid = sid
                    }
                }
            }
        }
    }
}
