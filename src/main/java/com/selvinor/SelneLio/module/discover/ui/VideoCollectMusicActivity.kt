/*
 * Shows a music-collection page. It parses the collection from a JSON extra into musicCollect and
 * fills the header views from it. It also pages related videos from the music/intimes endpoint,
 * and it lets the user preview the audio or start a same-music creation. onPreLoad reads
 * musicSource and videoId before any request uses them, and onExtraReceived sets musicCollect,
 * muted and firstLoad before initData branches on them. initData either downloads the collection's
 * mp3 and opens the creation flow directly, or downloads the bound mp4 and hands it to
 * MusicOpenTask when its duration is positive. The cover and play views share one lazily built
 * looping MusicPlayer, which performPause pauses and performExit releases.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MVideoMusicCollect
import com.selvinor.SelneLio.model.Mmusic
import com.selvinor.SelneLio.track.CollectionType
import com.selvinor.SelneLio.track.CreateEventHelper
import app.view.common.helper.ViewLoadingUtils
import lib.app.module.detail.result.DetailResultHandler
import support.app.feature.discover.collect.MusicOpenTask
import support.app.feature.discover.collect.MusicPlayerListener
import support.app.feature.discover.collect.MusicVideoCallback
import app.track.CollectionTracker as CollectTracker
import com.selvinor.SelneLio.track.CollectionKind
import com.alibaba.fastjson.JSON
import download.listener.TaskListener as DownloadListener2
import app.download.DownloadManager
import app.http.core.CacheConfig as CacheStrategies
import core.media.app.audio.player.MusicPlayer
import framework.core.lib.media.storage.EffectStorage
import framework.core.lib.io.FileStore
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.StringUtils
import java.io.Serializable

/**
 * Relies on inherited members handler, httpClient, adapter, collectionId, sid, currentVideo and
 * firstLoad, which it reads and writes alongside its own fields.
 */
class VideoCollectMusicActivity : BaseVideoCollectActivity() {
    //android内部音源player
    private var musicPlayer: MusicPlayer? = null
    //合拍信息
    internal var musicCollect: MVideoMusicCollect? = null
    /**
     * Taken from the adapter on each item click, so the detail result handler updates the same
     * list that was handed to the detail page.
     */
    private var squareVideos: ArrayList<MSquareVideo>? = null
    //初始化视频id
    private var videoId: String? = null
    //是否静音
    private var muted: Boolean = false

    @AutoWired
    @Transient
    private val mediaEntryApi: MediaEntryAPI = Componentization.get(MediaEntryAPI::class.java)

    /**
     * Used in initData to read the downloaded video's duration; internal visibility keeps it
     * reachable from other code in the module.
     */
    @AutoWired
    @Transient
    internal val mediaKitApi: MediaKitAPI = Componentization.get(MediaKitAPI::class.java)
    //音乐来源类型
    private var musicSource: String = ""
    /**
     * Computed once on first use; both the mp3 and the mp4 downloads are written into this
     * videoCache directory.
     */
    private val musicDirPath by lazy {
        FileStore.get(EffectStorage::class.java).dir("videoCache").absolutePath
    }
    /**
     * Built lazily, so it is created with the activity's handler only when initData first
     * downloads.
     */
    private val downloader by lazy {
        DownloadManager(this, handler)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override val headerLayoutId: Int?
        get() = R.layout.head_video_collect_music

    /**
     * When onExtraReceived has cleared firstLoad for an invalid or deleted collection, only a
     * toast is shown. Otherwise the first matching branch wins: a non-empty collection id
     * downloads the music, an empty video URL or a muted collection stops, and only the remaining
     * case downloads the video.
     */
    override fun initData() {
        if (!firstLoad) {
            showToast("该作品已被删除，无法进行合拍哦，换个视频再试试吧")
            return
        }
        when {
            !TextUtils.isEmpty(musicCollect?.id) -> {
                // The delayed loading indicator is hidden at the end of onEnd, whichever state the
                // download finished in.
                val loadingTask = ViewLoadingUtils.showLoadingDelayedWithDefault(this)
                TaskExecutor.execute {
                    // The cache name is derived from the music URL with an .mp3 suffix, so the
                    // same URL maps to the same file in musicDirPath; a null URL is passed on as
                    // an empty string.
                    downloader.enqueueSimple(
                        musicDirPath, StringUtils.buildCacheName(
                            musicCollect?.musicUrl, true, StringBuilder(), ".mp3"
                        ),
                        object : DownloadListener2 {
                            override fun onStart(e: CacheState) {}

                            override fun onTransfer(e: CacheState) {}
                            override fun onEnd(e: CacheState) {
                                when (e.state) {
                                    // State 256 converts the collection to an Mmusic, points it at
                                    // the downloaded file, then tracks and opens it; a null
                                    // conversion skips both steps.
                                    256 -> {
                                        musicCollect?.revertMusicInfo()?.let {
                                            it.musicPath = e.fullAbsolutePath
                                            trackAndOpenMakeSame(it)
                                        }
                                    }
                                    // State 64 shows the network-error text with the download's
                                    // code appended, as the message followed by (code-N); any
                                    // other state only hides the loading below.
                                    64 -> showToast("${
                                        getString(
                                            R.string.selnelio_transfer_network_error
                                        )
                                    }(code-${e.code})")
                                    else -> {

                                    }
                                }
                                ViewLoadingUtils.hideLoading(this@VideoCollectMusicActivity, loadingTask)
                            }
                        },
                        musicCollect?.musicUrl ?: ""
                    )
                }
                return
            }
            // Without a music id or a video URL there is nothing to download, so the page is left
            // as it is.
            TextUtils.isEmpty(musicCollect?.videoUrl) -> {
                return
            }
            // A muted collection is not downloaded from its video either.
            muted -> {
                return
            }
            else -> {
                // This branch uses the base loading view, and here only the 64 branch and the
                // other-state branch hide it.
                showLoading("")
                TaskExecutor.execute {
                    //下载绑定的视频，从视频中再获取音乐进行合拍
                    downloader.enqueueSimple(
                        musicDirPath, StringUtils.buildCacheName(
                            musicCollect?.videoUrl, true, StringBuilder(), ".mp4"
                        ),
                        object : DownloadListener2 {
                            override fun onStart(e: CacheState) {}
                            override fun onTransfer(e: CacheState) {}
                            override fun onEnd(e: CacheState) {
                                when (e.state) {
                                    256 -> {
                                        // The downloaded file is probed on a separate TaskExecutor
                                        // job instead of inside the download callback.
                                        TaskExecutor.execute {
                                            // A positive duration lets MusicOpenTask work from the
                                            // local file; a duration of zero or less falls back to
                                            // a first-page request for the collection.
                                            if (mediaKitApi.getMediaInfo(e.fullAbsolutePath).duration > 0) {
                                                TaskExecutor.execute(
                                                    MusicOpenTask(
                                                        this@VideoCollectMusicActivity,
                                                        e.fullAbsolutePath
                                                    )
                                                )
                                            } else {
                                                // The first page with needOriginMusicInfo brings
                                                // the collection's music from the server.
                                                requestVideos(
                                                    collectionId ?: "",
                                                    1,
                                                    "",
                                                    true,
                                                    MusicVideoCallback(this@VideoCollectMusicActivity)
                                                )
                                            }
                                        }
                                    }
                                    64 -> {
                                        hideLoading()
                                        showToast("${
                                            getString(
                                                R.string.selnelio_transfer_network_error
                                            )
                                        }(code-${e.code})")
                                    }
                                    else -> {
                                        hideLoading()
                                    }
                                }
                            }
                        },
                        musicCollect?.videoUrl ?: ""
                    )
                }
            }
        }
    }

    /**
     * The extra is JSON whose originMusic field itself holds the JSON of an MVideoMusicCollect.
     * Any parse error is printed and leaves the header unfilled.
     */
    @SuppressLint("SetTextI18n")
    override fun onExtraReceived(extra: String) {
        try {
            musicCollect = JSON.parseObject(
                JSON.parseObject(extra).getString("originMusic"),
                MVideoMusicCollect::class.java
            )
            musicCollect?.let { item ->
                muted = item.isMute
                currentVideo = item.revertMSquareVideo()
                // A 6dp corner radius converted to pixels, for example 18 px at a density of 3.
                val radius = DensityUtils.dpToPx(getAppContext(), 6f)
                // Clearing firstLoad here is what makes initData show its toast instead of
                // downloading; the error cover is shown and the play and cover clicks are
                // disabled.
                if (item.isInvalid || item.isDeleted) {//不显示封面
                    firstLoad = false
                    glideLoader.buildRequest(findViewById(R.id.ivCover), null, R.drawable.ic_video_detail_error_status_cover, R.drawable.ic_video_detail_error_status_cover).apply {
                        roundCorners(radius)
                        centerCrop()
                        submit()
                    }
                    findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_invalid)
                    findViewById<ImageView>(R.id.ivPlay).isClickable = false
                    findViewById<ImageView>(R.id.ivCover).isClickable = false
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                } else {
                    glideLoader.load(findViewById(R.id.ivCover), item.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver).apply {
                        roundCorners(radius)
                        centerCrop()
                        submit()
                    }
                }
                // Deleted collections hide the brief, title, tip and use-count text and show only
                // the name; an invalid but not deleted collection still gets the full text below.
                if (item.isDeleted) {
                    findViewById<TextView>(R.id.tvBrief).visibility = View.GONE
                    findViewById<TextView>(R.id.tvName).text = item.name
                    findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTip).visibility = View.GONE
                    findViewById<TextView>(R.id.tvUseNum).visibility = View.GONE
                } else {
                    // For the byUser source, the author's name fills both the brief (with an @
                    // prefix) and the name, and the tip is shown; other sources show the
                    // collection name and hide the tip.
                    if (item.musicSource == "byUser") {
                        findViewById<TextView>(R.id.tvBrief).text = "@${item.userInfo.name}"
                        findViewById<TextView>(R.id.tvName).text = item.userInfo.name
                        findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tvName).text = item.name
                        findViewById<TextView>(R.id.tvTip).visibility = View.GONE
                    }
                    // For example, an intimeCount of 12 is shown as 12人使用.
                    findViewById<TextView>(R.id.tvUseNum).text =
                        "${item.intimeCount}人使用"
                    // The title copies whatever tvName received in the branch above.
                    findViewById<TextView>(R.id.tvTitle).text =
                        findViewById<TextView>(R.id.tvName).text
                }
                // Reported for every parsed collection, whether deleted or not.
                CollectTracker.reportOldCollectionPage(
                    this, CollectionKind.MUSIC, item.name
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first parameter is sent as musicId, while videoId and musicSource come from the
     * arguments read in onPreLoad. Every value is sent as a string, so a pageSize of 20 becomes
     * "20" and isRefresh becomes "true" or "false" in needOriginMusicInfo.
     */
    override fun requestVideos(
        musicId: String,
        pageSize: Int,
        sid: String?,
        isRefresh: Boolean,
        callback: HttpClientBase.SidArrayCallback<MSquareVideo>
    ) {
        httpClient.apply {
            val url = generateAPIUrl("music/intimes")
            val params = hashMapOf<String, String?>(
                Pair("videoId", videoId),
                Pair("musicId", musicId)
            )
            params["pageSize"] = "$pageSize"
            params["musicSource"] = musicSource
            params["sid"] = sid
            params["needOriginMusicInfo"] = "$isRefresh"
            // Caching is disabled, so no cached response is reused for any page.
            engine.get(
                CacheStrategies.of(CacheStrategy.Disable),
                url,
                params,
                callback
            )
        }
    }

    /**
     * Releases the preview player, if one was ever created, after the base exit has run.
     */
    override fun performExit(died: Boolean) {
        super.performExit(died)
        musicPlayer?.release()
    }


    /**
     * Resets the play icon and pauses the preview, so the audio stops while the page is paused.
     */
    override fun performPause() {
        super.performPause()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_square_intime_list_icon_play)
        musicPlayer?.pause()
    }

    /**
     * Called from initData with the downloaded music; a null music does nothing.
     */
    internal fun trackAndOpenMakeSame(music: Mmusic?) {
        music?.let {
            CreateEventHelper.trackMusicCollect(it.id, it.displayName)
            //跳转合拍
            mediaEntryApi.openMakeSameMusic(this, it)
        }
    }

    /**
     * The player is built and prepared once, on the first tap, as a looping player with a
     * MusicPlayerListener; later taps reuse it.
     */
    private fun togglePlayback() {
        musicCollect?.let {
            if (musicPlayer == null) {
                musicPlayer = MusicPlayer(this, handler, true).apply {
                    setup(false, true, false)
                    setLooping(true)
                    listener = MusicPlayerListener(this@VideoCollectMusicActivity)
                }
                musicPlayer?.prepare()
            }
            // A tap while playing pauses. Otherwise the source is set again, preferring musicUrl
            // and falling back to videoUrl when musicUrl is null or empty, and playback starts
            // with both bounds set to 0.
            musicPlayer?.run {
                if (isPlaying()) {
                    pause()
                } else {
                    if (it.musicUrl.isNullOrEmpty()) {
                        setSource(it.videoUrl)
                    } else {
                        setSource(it.musicUrl)
                    }
                    setStart(0L)
                    setEnd(0L)
                    start()
                }
            }
        }
    }

    /**
     * Arguments are read here, before initData or requestVideos use them; musicSource falls back
     * to an empty string, while videoId may stay null.
     */
    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        musicSource = getArgument("key_music_source", "")
        videoId = getArgument("key_video_id")
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // The cover and the play icon both toggle the same preview player.
        findViewById<ImageView>(R.id.ivCover).setOnClickListener {
            togglePlayback()
        }
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener {
            togglePlayback()
        }
        // Opens the personal page for the collection's userId, but only once a collection has been
        // parsed.
        findViewById<TextView>(R.id.tvBrief).setOnClickListener {
            musicCollect?.run { commonApi.forwardPersonalPage(this@VideoCollectMusicActivity, userId) }
        }
        adapter.addOnItemClickListener(OnItemClickListener<MSquareVideo> { square, position ->
            if (checkLightClick(null)) {
                // The list is taken at click time; a null result sends an empty list to the detail
                // page.
                squareVideos = adapter.getItems(true) as ArrayList<MSquareVideo>?
                openDetail(
                    SquareOpenType.MusicCollect(
                        square.id,
                        collectionId,
                        musicCollect?.musicSource,
                        sid,
                        square,
                        squareVideos ?: arrayListOf()
                    ), position
                )
                    .then(ValueCallback<Serializable> {
                        // Results from the detail page are applied to the adapter and to the same
                        // squareVideos list, and any sid they report replaces the inherited sid
                        // used for paging.
                        DetailResultHandler.handle(
                            it,
                            adapter,
                            squareVideos,
                            findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager)
                        ) { s: String ->
                            sid = s
                        }
                    })
            }
        })
    }
}
