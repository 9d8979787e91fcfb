/*
 * Opens media pages and runs media jobs for callers that hold only the MediaServiceAPI interface.
 * Video clipping turns its flat parameters into a ClipConfig, whose callbacks convert MediaSlot
 * lists into SeekParams. It then opens the clip page through MediaNavigator and wraps that page's
 * future. The video store call wraps the selection callback and hands off to mediaEntryAPI.
 * getOriginVideoFromLRVideo blocks on a CountDownLatch until ClipTask reports back.
 * tryShowGoodCommentDialog checks a stored flag and device conditions before it shows the dialog
 * and turns on tracking.
 */
package selnelio.medialib.service

import android.content.Context
import app.dialog.CallbackFuture
import app.dialog.PreferenceStore
import app.pager.PageHost
import app.handler.AppIntents
import app.media.clip.ClipTask
import app.media.slice.MediaSlice
import app.media.slice.MediaSlot
import app.cache.MediaFileManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.Future
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.api.MediaServiceAPI
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.track.GoodCommentsReferrer
import selnelio.medialib.module.clip.ClipConfig
import selnelio.medialib.module.editv2.videolib.VideoLibConfig
import selnelio.medialib.module.publish.GoodCommentDialog
import selnelio.venus.helper.Size2i
import app.media2.MediaUtils
import app.publish.ui.GoodCommentHelper
import app.media.ui.seek.SeekParams
import app.media.forward.MediaNavigator
import java.io.Serializable
import java.util.concurrent.CountDownLatch

@Service
object MediaService : MediaServiceAPI, Serializable {

    @Transient
    @AutoWired
    private var mediaEntryAPI: MediaEntryAPI = MediaEntryService

    /**
     * Bridges the navigator's future into a new one. A null or empty result list cancels the
     * returned future instead of completing it. A non-empty list is completed as a new ArrayList
     * copy of the page's result.
     */
    private fun adapterVideoClipFuture(
        component: ViewComponent,
        modifyMode: Boolean,
        videoPath: String,
        config: ClipConfig,
        isShoot: Boolean,
    ): Future<ArrayList<MediaFile>> {
        val futureBuilder = CallbackFuture.SimpleCallbackFuture<ArrayList<MediaFile>>()
        val innerFuture = MediaNavigator.openClip<ArrayList<MediaFile>>(component, modifyMode, videoPath, config, isShoot)
        futureBuilder.watch(innerFuture).then {
            if (it.isNullOrEmpty()) futureBuilder.cancel() else futureBuilder.onComplete(
                ArrayList(
                    it
                )
            )
        }
        return futureBuilder.future()
    }

    /**
     * Every option except the two callbacks is packed into one ClipConfig, partly through the
     * constructor and partly through the setters below. The outSize width and height are carried
     * over into a Size2i.
     */
    override fun forwardVideoClip(
        component: ViewComponent,
        modifyMode: Boolean,
        scaleEnable: Boolean,
        videoPath: String,
        isShoot: Boolean,
        adjustSize: Boolean,
        outSize: Size2D,
        clipOutput: Boolean,
        resultMode: Int,
        fitMode: Boolean,
        fixedMode: Boolean,
        minDuration: Long,
        maxDuration: Long,
        maxSliceCount: Int,
        clipStart: Long,
        clipDuration: Long,
        onValidateFunc: ((List<SeekParams>) -> Boolean)?,
        onResultFunc: (List<SeekParams>) -> Boolean
    ): Future<ArrayList<MediaFile>> {

        val config = ClipConfig(adjustSize, Size2i(outSize.width, outSize.height), clipOutput, resultMode, minDuration, maxDuration, maxSliceCount,
            object : ClipConfig.ResultValidator() {
                override fun onValidate(results: MutableList<MediaSlot>): Boolean {
                    // With no validator supplied, every result is accepted. Each result is the
                    // source uri with its clip window; only onResult carries the clipped file.
                    return onValidateFunc?.invoke(results.map {
                        val cropInfo = it.output.cropInfo
                        SeekParams(it.metaData.uri, "", cropInfo.start, cropInfo.duration)
                    })
                        ?: true
                }

                // Unlike validation, each SeekParams here also carries the clipped file's uri next
                // to the source uri, crop start and crop duration. Whatever onResultFunc returns
                // is passed straight back to ClipConfig.
                override fun onResult(results: MutableList<MediaSlot>): Boolean {
                    return onResultFunc(results.map {
                        val cropInfo = it.output.cropInfo
                        SeekParams(it.metaData.uri, it.file.uri, cropInfo.start, cropInfo.duration)
                    })
                }
            }
        )

        // The initial clip window and these mode flags are not constructor arguments, so they are
        // set on the built config before the page is opened.
        config.setClip(clipStart, clipDuration)
        config.setFitMode(fitMode)
        config.setScaleEnable(scaleEnable)
        config.setFixedMode(fixedMode)
        return adapterVideoClipFuture(component, modifyMode, videoPath, config, isShoot)
    }

    /**
     * The returned future comes straight from openCameraBgVideoStore. Each pick is forwarded to
     * onSelectFunc, and its Boolean is returned unchanged to the selector.
     */
    override fun forwardVideoStore(pageHost: PageHost, onSelectFunc: (MediaFile) -> Boolean): CallbackFuture<Serializable?> {
        val config = VideoLibConfig()
        config.selector = object : VideoLibConfig.VideoLibSelector() {
            override fun onSelect(file: MediaFile): Boolean {
                return onSelectFunc(file)
            }
        }
        return mediaEntryAPI.openCameraBgVideoStore(pageHost, config)
    }

    /**
     * Blocks the calling thread until ClipTask calls back with code 4 or -1.
     */
    override fun getOriginVideoFromLRVideo(context: Context, lrVideoPath: String): String {
        val task = ClipTask(context, null)
        val slice = MediaSlice(System.currentTimeMillis().toString(), lrVideoPath).apply {
            outputFps = outputFps
            outputBitrate = outputBitrate
            val metaData = metaData
            val videoW = metaData.width
            val videoH = metaData.height
            // Output and surface keep full height but half the width. For a 1920x1080 source that
            // is 960x1080, and the translate below moves the frame by 480.
            setOutputSize(videoW / 2, videoH)
            setSurfaceSize(videoW / 2, videoH)
            // Shift by a quarter of the width to keep one half of the side-by-side frame
            with(cropInfo) {
                with(transform) {
                    translate(videoW / 4f, 0f)
                }
            }
        }
        val latch = CountDownLatch(1)
        // Starts as the input path, so a -1 callback returns the input path unchanged.
        var outVideo: String? = lrVideoPath

        // The clipped file is written into the "temp" directory obtained from MediaFileManager.
        task.clipToDirectory(MediaFileManager.get("temp"), slice, true) { code, _, object1 ->
            when (code) {
                // Code 4 takes the callback's third argument as the output path before it releases
                // the waiting thread.
                4 -> {
                    outVideo = object1
                    latch.countDown()
                }
                -1 -> {
                    latch.countDown()
                }
            }
        }
        latch.await()
        return outVideo!!
    }

    override fun isAspectRatioReverse(rotation: Int): Boolean {
        return MediaUtils.isSideways(rotation)
    }

    /**
     * The stored flag defaults to false when absent, so a fresh install passes the first check.
     * The dialog also needs a special device or the Platform.YYB app to be installed.
     */
    override fun tryShowGoodCommentDialog(component: ViewComponent) {
        val hasGoodCommentAwards = PreferenceStore.getValue(GoodCommentHelper.goodCommentKey(component.appContext), Boolean::class.java, false)

        if (
            !hasGoodCommentAwards &&
            (GoodCommentHelper.isSpecialDevice() ||
            AppIntents.isInstalled(component.appContext, Platform.YYB))) {
            GoodCommentDialog(component).show()

            // Tracking is enabled and the referrer property is attached only after the dialog has
            // been shown, and only in this branch.
            EventCollector.enable(true, SensorEntity.GoodComments::class.java)
            EventCollector.attachProperties(SensorEntity.GoodComments::class.java, mapOf(Pair("goodcomments_referrer", GoodCommentsReferrer.PUBLISH_DOU_YIN.value)))
        }
    }
}
