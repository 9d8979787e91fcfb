/*
 * Implements the media kit and media APIs as one injected object that connects the app's account
 * and config services to the video toolkit. Every method that reads the AutoWired fields depends
 * on the injection in init having run first. The config property builds a fresh MediaConfig from
 * the current user and remote config on each read. The compress overloads turn a crop into a
 * MediaSlice and run a CompressTask behind composed Cancelable flows, and remakeWatermark builds a
 * watermark bitmap and re-encodes the video with it.
 */
package selnelio.medialib.service

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMuxer
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Range
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.data.ValueCallback3
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.api.RenderLevel
import com.prilanor.android.module.model.VideoCompressParams
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.model.config.MConfig
import com.selvinor.SelneLio.params.OpenCreateEntryParams

import app.util.AppUtils
import selnelio.medialib.R
import selnelio.medialib.controller.MediaConfig
import selnelio.medialib.module.clip.ClipConfig
import selnelio.venus.encoder.VideoEncoder
import selnelio.venus.helper.Hand
import selnelio.venus.helper.MediaInfo
import selnelio.venus.helper.Size2i
import selnelio.venus.vision.AuditTask
import selnelio.venus.vision.Vision
import selnelio.venus.voice.AudioSource
import selnelio.venus.voice.AudioTranscode
import selnelio.venus.voice.AudioTransfer
import selnelio.venus.voice.AudioWriter

import app.dialog.CallbackFuture
import app.file.util.FileUtils
import app.file.util.FileWorkspace
import app.ui.effect.ViewUtils2
import app.media.api.UploadProgressCallback
import app.media.api.VideoMeta
import app.media.api.VideoSegment
import app.cache.MediaFileManager
import app.media2.ClipAbortCallback
import app.media2.ClipFallbackCallback
import app.media2.MetaInfoCallback
import app.media2.WatermarkManager
import app.media2.progress.ProgressCallbackWrapper
import app.media.forward.MediaNavigator
import app.text.layout.TextLayoutBuilder
import app.text.layout.TextLayoutParams
import app.text.layout.TextLayoutResult
import app.text.layout.TextRenderer
import app.media.MediaUtils
import app.image.BitmapUtils
import app.media.maker.base.MakerListener
import app.media.slice.CropInfo
import app.media.slice.MediaSlice
import app.media.compress.CompressTask
import app.video.watermark.WatermarkMaterial
import app.video.watermark.WatermarkRenderer

import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * 媒体应用的核心接口实现层
 */
@Service
object MediaKitService : MediaKitAPI, MediaAPI {

    /**
     * Runs on first access of the object; the lateinit fields below are read by updateConfig,
     * getWatermark and openCreateEntry, and reading any of them before injection throws
     * UninitializedPropertyAccessException.
     */
    init {
        com.prilanor.android.componentization.Componentization.inject(this)
    }
    
    @AutoWired
    private lateinit var mediaEntryAPI: MediaEntryAPI
    
    @AutoWired
    private lateinit var accountAPI: AccountAPI
    
    @AutoWired
    private lateinit var configAPI: ConfigAPI
    
    @AutoWired
    private lateinit var applicationAPI: ApplicationAPI
    
    /**
     * Fills the given config (a new MediaConfig by default) and returns that same instance. Int
     * flags become booleans by comparing with 1, and seconds from the user's service become
     * milliseconds: videoImportMaxTime 15 gives 15000 for both the import limit and the clip
     * duration.
     */
    private fun updateConfig(config: MediaConfig = MediaConfig()): MediaConfig {
        config.isDebug = configAPI.isDebug
        
        accountAPI.user.also { userInfo: Muser ->
            config.setUserInfo(
                userInfo.id,
                userInfo.userNo.toString(),
                userInfo.name,
                configAPI.getWatermarkPrefix(applicationAPI.application)
            )
            
            // The VIP flag is reduced to level 1 or 0.
            config.setVipLevel(if (accountAPI.isVip) 1 else 0)
            config.setCompressAvailable(1 == userInfo.service.videoCompression)
            config.setDiyFontAvailable(1 == userInfo.service.diyFont)
            config.setLongVideoAvailable(1 == userInfo.service.longVideo)
            config.setVideoImportMaxTime(userInfo.service.videoImportMaxTime * 1000)
            
            configAPI.config.also { mConfig: MConfig ->
                config.setMvName(mConfig.mv_defalut_title)
                config.setMvDefaultVideo(mConfig.mv_defalut_video)
                config.setSupportMediaMimeType(mConfig.supportMimetypes)
                config.setWatermark(mConfig.topic_output_watermark_url)
                config.setAiWatermarkUrl(mConfig.ai_watermark_url)
                config.setTopicOutputWatermark(mConfig.topic_output_watermark)
                config.setSaveVideoHelpUrl(mConfig.help_url)
                config.setVideoClipDuration(userInfo.service.videoImportMaxTime * 1000)
                config.setCommunitManagementUrl(mConfig.publishing_protocol_url)
                config.setVideoImportMaxTimeDesc(mConfig.video_import_max_time_desc)
                
                // 自动替换小视频的文案
                if (!TextUtils.isEmpty(mConfig.pub_wx_video_replace_tips)) {
                    config.setLiteVideoTips(
                        mConfig.pub_wx_video_replace_tips
                    )
                } else {
                    config.setLiteVideoTips(
                        applicationAPI.application?.getString(
                            R.string.media_dialog_send2circle_confirm_hint
                        )!!
                    )
                }
                
                // Share and save options are set only when the ui block exists; otherwise the
                // MediaConfig defaults stay.
                if (null != mConfig.ui) {
                    // Save-to-album and share-to-weixin are on unless the value is exactly "0", so
                    // a null value also enables them.
                    config.setSave2album(!("0" == mConfig.ui.save_to_local))
                    // Any non-zero int enables this option.
                    config.setShare2MeiPai(0 != mConfig.ui.share_to_meipai)
                    config.setShare2WechatLiteVideo(!("0" == mConfig.ui.share_to_weixin))
                    config.setLiteVideoHelpUrl(mConfig.pub_wx_video_help_url)
                    config.setLiteVideoAvailable(1 == mConfig.show_pub_wx_video_btn)
                    config.setLiteVideoAlert(mConfig.pub_wx_video_alert_msg)
                    
                    // Wechat, QQ and Weibo need exactly "1"; QQ and Weibo are also turned off when
                    // AppUtils.isShareRestricted() is true.
                    config.setShare2Wechat("1" == mConfig.ui.share_to_wechat)
                    config.setShare2QQ("1" == mConfig.ui.share_to_qq && !AppUtils.isShareRestricted())
                    config.setShare2Weibo("1" == mConfig.ui.share_to_weibo && !AppUtils.isShareRestricted())
                }
            }
        }
        return config
    }
    
    /**
     * Creates the output directory, then maps each segment to a VideoParam with its in and out
     * points, keeping the list order.
     */
    override fun batchSnapshots(outputDir: String, videos: List<VideoSegment>, images: List<String>, size: Size2D?, videoInterval: Int, callback: ValueCallback<Array<String>?>) {
        FileUtils.createDirectories(outputDir)
        val videoParams = ArrayList<AuditTask.VideoParam>(videos.size)
        for (segment in videos) {
            videoParams.add(AuditTask.VideoParam(segment.videoPath, segment.inPointMs, segment.outPointMs))
        }
        // outputDir is passed for both directory arguments; the completion listener hands the
        // snapshot path array straight to the caller's callback.
        AuditTask(outputDir, outputDir, videoParams, images, AuditTask.CompletionListener { snapshots ->
            callback.onComplete(snapshots)
        }).also { task ->
            task.setInterval(videoInterval)
            // The output size cap is applied only when a size is given, while the frame interval
            // is always set.
            if (null != size) task.setMaxOutputSize(size.width, size.height)
        }.execute()
    }
    
    @Throws(IOException::class)
    override fun checkoutAudioTrack(videoPath: String, outputPath: String, bitrateRange: Range<Int>) {
        // Clamps the source audio bitrate into the range: with 64000..128000, a source of 192000
        // gives 128000 and a source of 32000 gives 64000.
        val bitrate = Math.min(
            bitrateRange.upper,
            Math.max(bitrateRange.lower, Vision.getMediaInfo(videoPath).audioBitrate)
        )
        AudioWriter.writeAudio(AudioTranscode(videoPath, bitrate), outputPath)
    }
    
    /**
     * Cleans the "temp" directory with false as the first argument, then reports the workspace
     * size minus the draft size, so drafts never count as cache.
     */
    override fun getCache(): Long {
            val workspace: FileWorkspace = MediaFileManager.getInstance()
            workspace.clean(false, "temp")
            return workspace.getSize() - workspace.getSize("draft")
        }
    
    override val config: MediaConfig
        get() = updateConfig()
    
    /**
     * Sets index 0 of two Hand encoder flags. HD turns both off, SHD turns on only H265 hardware
     * encoding, and Soft turns on only x264 software encoding. Any other level leaves both flags
     * unchanged and returns false.
     */
    override fun setRenderLevel(level: RenderLevel): Boolean {
        var result = true
        when {
            level === RenderLevel.HD -> {
                Hand.kEnable_X264_Soft_Encode[0] = false
                Hand.kEnable_H265_Hard_Encode[0] = false
            }
            level === RenderLevel.SHD -> {
                Hand.kEnable_X264_Soft_Encode[0] = false
                Hand.kEnable_H265_Hard_Encode[0] = true
            }
            level === RenderLevel.Soft -> {
                Hand.kEnable_X264_Soft_Encode[0] = true
                Hand.kEnable_H265_Hard_Encode[0] = false
            }
            else -> result = false
        }
        return result
    }
    
    /**
     * Copies the Vision media info into a VideoMeta, with frameCount() taken from MediaInfo.
     */
    override fun getMediaInfo(videoPath: String): VideoMeta =
        Vision.getMediaInfo(videoPath).run {
            VideoMeta(
                videoPath,
                width, height,
                durationMs, rotation,
                frameRate, videoBitrate, audioBitrate,
                frameCount()
            )
        }
    
    /**
     * A dimension of zero or less is passed as -1 to getVideoFrame.
     */
    override fun snapshot(path: String, positionMs: Long, dimension: Int, timeoutMs: Int): Bitmap? {
        return MediaUtils.getVideoFrame(
            path,
            positionMs,
            if (dimension <= 0) -1 else dimension
        )
    }
    
    /**
     * Reads the input metadata through AppUtils; MetaInfoCallback receives the input, output,
     * extra and the caller's callback to finish the write.
     */
    override fun writeExtras(input: String, output: String, extra: String, callback: ValueCallback<String?>) {
        AppUtils.fetchMetaData(input, MetaInfoCallback(input, output, extra, callback))
    }
    
    override fun compress(
        context: Context,
        input: String,
        output: String,
        size: Size2D,
        fps: Int,
        bitrate: Int,
        fitCenter: Boolean,
        fromMs: Int,
        durationMs: Int,
        extra: String?,
        callback: ValueCallback3<Int, Float, String?>
    ): Cancelable {
        // fitCenter maps to state 1 and anything else to 3. The state picks the crop mode below
        // and is also passed to the fallback callback.
        val state = if (fitCenter) {
            1
        } else 3
        
        val updater = MakerListener { i, v, s ->
            callback.onValued(i, v, s)
        }
        
        // `flow` is returned and shared with the fallback. `taskFlow` wraps the CompressTask only
        // when metadata is available; otherwise no task is created and the empty taskFlow is
        // composed.
        val flow = Cancelable.Flow()
        val fallback = ClipFallbackCallback(
            flow, updater, context, input, output, size, fps, bitrate, state, fromMs, durationMs, extra, null)
        val taskFlow = Cancelable.Flow()
        var cancelable: Cancelable = taskFlow
        val data: MetaData = AppUtils.readMetaData(input)
        if (data.available()) {
            val targetSize = size ?: Size2D(data.width, data.height)
            val slice = MediaSlice(System.currentTimeMillis().toString(), data)
            // 指定时长时至少截取 1 秒，且不超过视频时长
            slice.cropInfo.duration = if (durationMs > 0) Math.min(Math.max(durationMs, 1000), data.duration) else durationMs
            val cropInfo: CropInfo = slice.cropInfo
            // Keeps start plus duration inside the video: a 10000 ms video with a 4000 ms crop and
            // fromMs 8000 gives a start of 6000.
            cropInfo.start = Math.min(data.duration - cropInfo.duration, fromMs)
            if (slice.outputSize == null) {
                // For rotated sources the requested size is swapped, so 720x1280 on a swapped
                // rotation becomes an output of 1280x720.
                if (MediaUtils.isOrientationSwapped(data.rotation)) {
                    slice.setOutputSize(targetSize.height, targetSize.width)
                } else {
                    slice.setOutputSize(targetSize.width, targetSize.height)
                }
            }
            // State 1 (fitCenter) uses crop mode 1 and state 3 uses mode 2; both reset the
            // transform so no earlier transform carries over.
            if (state != 3) {
                slice.cropInfo.mode = 1
                slice.cropInfo.transform.reset()
            } else {
                slice.cropInfo.mode = 2
                slice.cropInfo.transform.reset()
            }
            val task = CompressTask(context, fallback)
            val outputSize: Size2i = slice.outputSize
            task.setOutputSize(outputSize.width, outputSize.height)
            // A requested 200000 rises to 307200, but the result never exceeds the source bps: a
            // 1000000 bps source with 2000000 requested gives 1000000. Audio keeps the source
            // audio bitrate.
            task.bitrate = Math.min(Math.max(bitrate, 307200), data.bps)
            task.audioBitrate = data.abps
            task.compress(output, slice, extra)
            // Composed after compress starts, so cancelling the returned flow reaches the running
            // task.
            cancelable = taskFlow.compose(task)
        }
        return flow.compose(cancelable)
    }
    
    /**
     * Adds up the bytes reported by clean(true, ...) for the cache dirs, the temp dirs and every
     * relative dir except "draft".
     */
    override fun cleanCache(): Long {
        return MediaFileManager.getInstance().run {
            var cleaned = 0L + clean(true, *getRelativeCacheDirs()) + clean(true, *getRelativeTempDirs())
            for (dir in relativeDirs) {
                if ("draft" != dir) {
                    cleaned += clean(true, dir)
                }
            }
            cleaned
        }
    }
    
    /**
     * Only wraps the arguments; forwardVideoClip later casts this Serializable back to ClipConfig.
     */
    override fun createClipConfig(
        adjustSize: Boolean,
        outSize: Size2D?,
        clipOutput: Boolean,
        resultMode: Int,
        minDuration: Long,
        maxDuration: Long,
        maxSliceCount: Int
    ): Serializable {
        return ClipConfig(adjustSize, outSize, clipOutput, resultMode, minDuration, maxDuration, maxSliceCount)
    }
    
    /**
     * Unpacks the params into the main overload, so the size here is always non-null.
     */
    override fun compress(
        context: Context,
        input: String,
        output: String,
        params: VideoCompressParams,
        callback: ValueCallback3<Int, Float, String?>
    ): Cancelable {
        return compress(
            context,
            input,
            output,
            Size2D(params.width, params.height),
            params.fps, params.bitrate,
            params.fitCenter,
            params.fromMs, params.durationMs,
            params.extra,
            callback)
    }
    
    override fun isSupportSHD(): Boolean {
        return true
    }
    
    /**
     * Builds a minimal MediaConfig holding only the two watermark URLs for the fetch; finished
     * runs afterwards only if it is non-null.
     */
    override fun getWatermark(finished: Runnable?) {
        val application: Application = applicationAPI.application
        val watermarkUrl = configAPI.config.topic_output_watermark_url
        val aiWatermarkUrl = configAPI.config.ai_watermark_url
        WatermarkManager.fetchWatermark2(application, MediaConfig().also { config ->
            config.setWatermark(watermarkUrl)
            config.setAiWatermarkUrl(aiWatermarkUrl)
        }, Runnable {
            finished?.run()
        })
    }
    
    override fun openCreateEntry(component: ViewComponent, params: OpenCreateEntryParams): CallbackFuture<Serializable?> {
        return mediaEntryAPI.openCreateEntry(component, params)
    }
    
    /**
     * The extractor is attached, which registers its track, before muxer.start(), and samples are
     * written before stop(). The finally block releases the muxer and detaches the extractor even
     * when a step throws.
     */
    @Throws(IOException::class)
    override fun demuxVideo(videoPath: String, audioPath: String) {
        val muxer = MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val extractor: AudioSource = AudioTransfer.newInstance(videoPath, null)
        try {
            extractor.attach(muxer)
            muxer.start()
            extractor.writeSample(muxer)
            muxer.stop()
        } finally {
            muxer.release()
            extractor.detach()
        }
    }
    
    override fun <T : Serializable> forwardVideoClip(component: ViewComponent, msg: String, config: Serializable?): CallbackFuture<T> {
        // The non-null cast throws if config is null or not a ClipConfig, such as one made by
        // createClipConfig.
        return MediaNavigator.openClip(component, false, msg, config as ClipConfig, false)
    }
    
    /**
     * @param callback 执行失败，state < 0
     */
    override fun remakeWatermark(context: Context, inputPath: String, outputPath: String, uuid: String, userNo: String, userAvatar: Bitmap?, callback: UploadProgressCallback?): Cancelable? {
        // Wraps a possibly null callback; a missing input reports state -1 with a null message.
        val progressCallback = ProgressCallbackWrapper(callback)
        if (FileUtils.pathExists(inputPath)) {
            AppUtils.readMetaData(inputPath)
            var watermarkBitmap: Bitmap?
            if (userAvatar == null) {
                val scaled = BitmapUtils.scaleToShortSide(WatermarkManager.loadWatermark(false), ViewUtils2.dpToPx(context, 20f))
                watermarkBitmap = scaled
                if (!TextUtils.isEmpty(userNo)) {
                    val paint: TextPaint = TextRenderer.createTextPaint()
                    paint.textSize = 22f
                    paint.color = context.resources.getColor(R.color.app_white_70)
                    // The text is the localized label plus ": " and the number, in 22px white-70
                    // paint, laid out in a box the size of the scaled logo.
                    var params = TextLayoutParams(
                        context.getText(R.string.selvinor_num).toString() + ": $userNo",
                        Size2D(scaled.width, scaled.height),
                        paint,
                        2,
                        1,
                        18f,
                        true,
                        true,
                        false,
                        false
                    )
                    val layouts = ArrayList<TextLayoutResult>(1)
                    // In compact mode the text is split on two or more newlines, so "a\n\nb" gives
                    // two paragraphs, and each is laid out on its own. If any layout's text size
                    // ends below minTextSize, the layouts before the last such one are rebuilt
                    // from their own resulting params.
                    if (params.compact) {
                        // 按空行拆分段落，分别排版
                        val paragraphs = Pattern.compile("(\\n){2,}").split(params.text.toString())
                        var smallest: TextLayoutResult? = null
                        for (paragraph in paragraphs) {
                            params = TextLayoutParams(paragraph, params.size, params.paint, params.alignment, params.gravity,
                                params.minTextSize, params.noShrink, params.wrap, false, true)
                            val result = TextLayoutBuilder.buildLayout(params)
                            layouts.add(result)
                            if (result.params.paint.textSize < params.minTextSize) {
                                smallest = result
                            }
                        }
                        if (smallest != null) {
                            for (i in layouts.indices) {
                                val result = layouts[i]
                                if (smallest === result) {
                                    break
                                }
                                layouts[i] = TextLayoutBuilder.buildLayout(result.params)
                            }
                        }
                    } else {
                        layouts.add(TextLayoutBuilder.buildLayout(params))
                    }
                    // Line spacing times 0.8 plus 7, rounded: a spacing of 26 gives 27.8, which
                    // rounds to 28. With alignment 0, three layouts get a start offset of (2 * 28)
                    // / 2 = 28.
                    val lineOffset = Math.round(params.paint.getFontMetricsInt(null) * 0.8f + 7f).toFloat()
                    val startOffset = if (params.alignment == 0) (layouts.size - 1) * lineOffset / 2f else 0f
                    // Each layout's x offset moves by i times lineOffset. For start alignment it
                    // is positive and counted from the last layout; otherwise it is negative.
                    for (i in layouts.indices) {
                        layouts[if (params.isAlignStart()) layouts.size - 1 - i else i].offset
                            .x += ((if (params.isAlignStart()) 1 else -1) * i * lineOffset + startOffset).toInt()
                    }
                    
                    // Only the first layout is drawn, into an ARGB bitmap the size of that layout.
                    val layout: StaticLayout = layouts[0].layout
                    val textBitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
                    layout.draw(Canvas(textBitmap))
                    val bitmaps = arrayOf(scaled, textBitmap)
                    
                    val measureRect = Rect()
                    val temp = Rect()
                    val dst = RectF()
                    val canvas = Canvas()
                    
                    // The first pass measures the stack: the width of the widest valid bitmap and
                    // the sum of the heights. A 60x60 logo and 120x30 text give 120x90.
                    for (bitmap in bitmaps) {
                        if (BitmapUtils.allValid(bitmap)) {
                            measureRect.right = Math.max(bitmap.width, measureRect.right)
                            measureRect.bottom += bitmap.height
                        }
                    }
                    // 水印与用户编号纵向拼接，靠右对齐
                    if (measureRect.isEmpty) {
                        watermarkBitmap = null
                    } else {
                        // The second pass reuses measureRect as a running height. Each valid
                        // bitmap is drawn right-aligned below the previous one: the logo at (60,0)
                        // and the text at (0,60) in the 120x90 example.
                        val target = Bitmap.createBitmap(
                            measureRect.width(),
                            measureRect.height(),
                            Bitmap.Config.ARGB_8888
                        )
                        watermarkBitmap = target
                        canvas.setBitmap(target)
                        measureRect.setEmpty()
                        var count = 0
                        for (bitmap in bitmaps) {
                            if (BitmapUtils.allValid(bitmap)) {
                                temp.set(0, 0, bitmap.width, bitmap.height)
                                dst.set(temp)
                                dst.offset((target.width - bitmap.width).toFloat(), measureRect.height().toFloat())
                                canvas.drawBitmap(bitmap, temp, dst, null)
                                measureRect.right = Math.max(bitmap.width, measureRect.right)
                                measureRect.bottom += bitmap.height
                                count++
                            }
                        }
                    }
                }
            } else {
                watermarkBitmap = userAvatar
            }
            
            // The material is marked busy and given the abort callback before the media info is
            // read again through Vision.
            val material = WatermarkMaterial(context, uuid)
            val originAbortCallback = ClipAbortCallback(progressCallback)
            material.busy = true
            material.listener = originAbortCallback
            material.mediaInfo = Vision.getMediaInfo(inputPath)
            // Encoding starts only if a watermark exists, the input still exists, the duration is
            // non-zero and the output path is non-empty. Otherwise the abort callback gets state
            // -1 with a fixed message.
            if (watermarkBitmap != null && FileUtils.pathExists(inputPath) && material.mediaInfo.durationMs.toLong() != 0L && !TextUtils.isEmpty(outputPath)) {
                val info: MediaInfo = material.mediaInfo
                val outputSize = Size2i(info.width, info.height)
                material.size = outputSize
                // The output keeps the source width and height. If the source has audio, it is
                // transcoded at the source audio bitrate.
                val encoder: VideoEncoder = WatermarkRenderer(inputPath, outputPath, outputSize, material, material).encoder
                encoder.setVideoDuration(material.mediaInfo.durationMs.toDouble())
                if (material.mediaInfo.hasAudio()) {
                    encoder.setAudioSource(AudioTranscode(inputPath, material.mediaInfo.audioBitrate))
                }
                // The watermark is cropped from the top-left corner to the sizes DataKits.even
                // returns for each side.
                material.watermarkBitmap = Bitmap.createBitmap(watermarkBitmap, 0, 0,
                    DataKits.even(watermarkBitmap.width, false),
                    DataKits.even(watermarkBitmap.height, false))
                // Started last, after the bitmap is set; the method returns null at once, so
                // progress and results arrive only through the callback.
                encoder.start()
            } else {
                originAbortCallback.reportState(-1, 0f, "\u5408\u6210\u521d\u59cb\u5316\u9519\u8bef!")
            }
        } else {
            progressCallback.reportState(-1, 0f, null)
        }
        return null
    }
    
}
