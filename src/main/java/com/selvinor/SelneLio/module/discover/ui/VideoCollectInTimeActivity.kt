/*
 * Shows a collection page of in-time videos built around one origin video, and lets the user start
 * a fusion from that video. onExtraReceived parses the origin video from the launch extra into
 * currentVideo and fills the header. initData then calls the check endpoint, downloads the
 * material video on success and hands the file to openFusion. showInvalidState clears firstLoad,
 * so later initData calls stop at a toast. List pages come from requestVideos, and item taps open
 * the detail screen with a snapshot of the adapter items, whose result is fed back through
 * DetailResultHandler.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.CollectionKind
import com.selvinor.SelneLio.track.CreateEventHelper
import ext.common.unit.dp
import lib.app.module.detail.result.DetailResultHandler
import app.track.CollectionTracker
import widget.click.ClickGuard
import app.base.core.storage.path.PathUtils
import lib.base.android.download.DownloadCallback
import lib.base.android.download.manager.DownloadManager
import app.http.core.CacheConfig as CacheStrategies
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils

class VideoCollectInTimeActivity : BaseVideoCollectActivity() {

    companion object {
        const val DEFAULT_TAG = 0
    }

    /**
     * Created on first use, then reused: the same dialog stays up during the check callback and
     * shows download progress until the download ends.
     */
    private val progressDialog by lazy {
        DefaultProgressDialog.z(this)
    }

    /**
     * Snapshot of the adapter items, taken on each guarded item tap; the same list instance goes
     * to the detail screen and to DetailResultHandler.
     */
    private var videoItems: ArrayList<MSquareVideo>? = null

    @AutoWired
    @Transient
    lateinit var mediaEntryApi: MediaEntryAPI

    /**
     * Looked up through Componentization while the instance is built, so the field is set before
     * any lifecycle method uses it.
     */
    init {
        mediaEntryApi = Componentization.c(MediaEntryAPI::class.java)
    }

    /**
     * Stops early unless the page is still valid and the origin video has a positive area and both
     * video URLs; otherwise it asks the server before downloading anything.
     */
    override fun initData() {
        // showInvalidState sets firstLoad to false, so once the video is marked invalid every
        // later call only shows the toast.
        if (!firstLoad) {
            showToast("该作品已被删除，无法进行合拍哦，换个视频再试试吧")
            return
        }
        val video = this@VideoCollectInTimeActivity.currentVideo
        // The area test rejects zero or negative sizes, e.g. 0x1280 gives 0, which also keeps the
        // width/height ratio used later from dividing by zero.
        if (video == null || video.width * video.height <= 0
            || TextUtils.isEmpty(currentVideo?.bestVideoUrl)
            || TextUtils.isEmpty(currentVideo?.materialVideoUrl)
        ) {
            logcat.d("unReady to make inTime")
            return
        }
        val httpApi = getHttpClient()
        //即拍生产接口
        val id = currentVideo?.id
        val callback = object : HttpClientBase.VoidCallback() {

            override fun onError(error: ClientError?): Boolean {
                // These two error codes switch the page to the invalid state and report the error
                // as handled; any other code gets the default handling.
                if ((error?.code == 3002) || (error?.code == 3003)) {
                    this@VideoCollectInTimeActivity.showInvalidState()
                    return true
                } else {
                    return super.onError(error)
                }
            }

            override fun onSuccess() {
                this@VideoCollectInTimeActivity.postEvent("square_hePai")
                progressDialog.dismiss()
                // The title change is posted to the dialog's view, so it runs after the dismiss
                // above; the dialog is then shown again for the download.
                progressDialog.post {
                    progressDialog.title("资源下载中")
                }
                progressDialog.show()

                val tempPath = PathUtils.getTempPath("inTimeVideo")
                val downloadManager = DownloadManager(getAppContext(), getHandler())
                val downloadCallback = object : DownloadCallback() {
                    // Runs when the download stops, whether it completed or not; the dialog is set
                    // to full progress and closed before the state is checked.
                    override fun onEnd(state: CacheState) {
                        super.onEnd(state)
                        progressDialog.progress(1f)
                        progressDialog.dismiss()
                        if (!state.isComplete) {
                            showToast("下载失败")
                            return
                        }

                        // The non-null assertion relies on the checks initData made before sending
                        // the request.
                        val currentVideo = this@VideoCollectInTimeActivity.currentVideo!!
                        CreateEventHelper.trackFusionCollect(
                            currentVideo.id, currentVideo.name.orEmpty(),
                            currentVideo.userId, currentVideo.userName
                        )

                        // Passes the downloaded file path and the aspect ratio, width over height
                        // as a float, e.g. 720x1280 gives 0.5625.
                        mediaEntryApi.openFusion(
                            this@VideoCollectInTimeActivity,
                            currentVideo.id, currentVideo.materialType?.let {
                                // Maps the material type to an int: particle 1, with_mask 2,
                                // with_particle 3; any other string gives 0, and null also gives 0
                                // through the elvis.
                                when (it) {
                                    "particle" -> 1
                                    "with_mask" -> 2
                                    "with_particle" -> 3
                                    else -> 0
                                }
                            } ?: 0,
                            this@VideoCollectInTimeActivity.currentVideo!!.width * 1.0f / this@VideoCollectInTimeActivity.currentVideo!!.height,
                            state.fullAbsolutePath
                        )
                    }

                    // Progress updates are pushed to the dialog through postUI.
                    override fun onTransfer(b: CacheState) {
                        super.onTransfer(b)
                        postUI {
                            progressDialog.progress(b.progress)
                        }
                    }
                }
                downloadManager.download(
                    tempPath,
                    downloadCallback,
                    currentVideo!!.materialVideoUrl
                )
            }
        }

        // The check request goes to intime/<id>/check with the Disable cache strategy; the
        // callback above decides what happens next.
        httpApi.engine.get(CacheStrategies.create(CacheStrategy.Disable), "intime/$id/check", null, callback)
    }

    @SuppressLint("SetTextI18n")
    override fun onExtraReceived(extra: String) {
        // The extra is JSON whose originVideo field holds a second JSON string, parsed into
        // MSquareVideo; if parsing throws, the trace is printed and the header stays unfilled.
        try {
            currentVideo = JSON.parseObject(
                JSON.parseObject(extra).getString("originVideo"),
                MSquareVideo::class.java
            )
            currentVideo?.run {

                // An invalid video gets the error cover; a valid one loads imageUrl into a 6dp
                // rounded, center-cropped cover, with the default image as placeholder and error
                // image.
                if (isInvalid) {
                    showInvalidState()
                } else {
                    val radius = DensityUtils.dp2px(getAppContext(), 6f)
                    val request = getGlideLoader().load(
                        findViewById<ImageView>(R.id.ivCover), imageUrl,
                        R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver
                    )
                    request.roundedCorner(radius)
                    request.options.scaleType = ImageView.ScaleType.CENTER_CROP
                    request.start()
                }
                // The text fields are filled whether or not the video is invalid.
                findViewById<TextView>(R.id.tvUseNum).text = "${this.intimeCount}人使用"
                findViewById<TextView>(R.id.tvBrief).text = "@${this.userName}"
                findViewById<TextView>(R.id.tvName).text = "${this.userName}发布的合拍"
                findViewById<TextView>(R.id.tvTitle).text = this.userName

                // Reports the page view with every '#' removed from the brief, e.g. "#dance#"
                // becomes "dance".
                CollectionTracker.reportCollectionPage(component, CollectionKind.INTIME, this.brief.replace("#", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun requestVideos(
        id: String,
        pageSize: Int,
        sid: String?,
        isRefresh: Boolean,
        callback: HttpClientBase.SidArrayCallback<MSquareVideo>
    ) {
        val httpApi = getHttpClient()
        // The page size is read from the pager view, and this local shadows the pageSize argument.
        val pageSize = findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).pageSize
        val params = HashMap<String, String?>()
        params["sid"] = sid
        params["pageSize"] = pageSize.toString()
        // Origin video info is requested only on a refresh.
        params["needOriginVideoInfo"] = isRefresh.toString()
        httpApi.engine.get("timeline/$id/intime", params, callback)
    }

    /**
     * Marks the page invalid: firstLoad false blocks later initData calls, and both the cover and
     * the make button switch to error images.
     */
    private fun showInvalidState() {
        firstLoad = false
        val request = getGlideLoader().forView(findViewById<ImageView>(R.id.ivCover))
        request.error(R.drawable.ic_video_detail_error_status_cover)
        request.roundedCorner(6.dp)
        request.options.scaleType = ImageView.ScaleType.CENTER_CROP
        request.start()
        // Also sets the error drawable directly, so the cover shows it without waiting for the
        // loader.
        findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.ic_video_detail_error_status_cover)
        findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_intime_invalid)
    }

    /**
     * Opens the detail screen for a tapped item, reading collectionId, sid and adapter from the
     * held activity.
     */
    @Suppress("UNCHECKED_CAST")
    class InTimeItemClickListener<ITEM>(
        private val activity: VideoCollectInTimeActivity
    ) : OnItemClickListener {
        override fun onItemClick(item: Any, position: Int) {
            val video = item as MSquareVideo
            // Taps are ignored until collectionId is set.
            if (activity.collectionId == null) return
            // Continues only when ClickGuard.check returns true.
            if (ClickGuard.check()) {
                // Copies the adapter's items, cast to MSquareVideo, into a new list, so the list
                // given to the detail screen is separate from the adapter's own list.
                activity.videoItems = ArrayList(activity.adapter.getItems(true) as List<MSquareVideo>)
                activity.openDetail(
                        SquareOpenType.InTimeCollect(
                                activity.collectionId,
                                activity.sid,
                                video,
                                activity.videoItems
                        ),
                        position
                ).then {
                    // Applies the detail result to the adapter, the snapshot and the pager; the
                    // lambda stores a sid passed back by the handler, so later paging continues
                    // from it.
                    DetailResultHandler.handle(
                            it,
                            activity.adapter,
                            activity.videoItems,
                            activity.findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager),
                            { sid: String -> activity.sid = sid }
                    )
                }
            }
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Starts with the normal make icon; showInvalidState swaps it for the invalid one.
        findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_intime_normal)
        postEvent("square_hePaiGather")
        // Tapping the brief opens the publisher's personal page, and only when currentVideo has a
        // userId.
        findViewById<TextView>(R.id.tvBrief).setOnClickListener {
            currentVideo?.userId?.let { userId ->
                commonApi.forwardPersonalPage(this, userId)
            }
        }
        adapter.addOnItemClickListener(InTimeItemClickListener<Any>(activity = this@VideoCollectInTimeActivity))
    }

    /**
     * Supplies the in-time header layout, whose views the other methods look up by id.
     */
    override fun getHeaderLayoutId() = R.layout.head_video_collect_intime
}
