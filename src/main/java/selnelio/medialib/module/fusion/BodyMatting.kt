/*
 * Runs human body matting on images and videos for a pager page and reports the outcomes through
 * callbacks that the caller sets. Image matting goes through HumanBodyHelper, and MatteCallback
 * renders the returned matte into matteView, reports the result, and on failure code 100 offers a
 * retry that submits the same effect again. For video, VideoMatteCutCallback passes a cut path on
 * code 4 to a string callback. VideoMatteSubmit, a function of that shape, builds an EffectClient
 * request and uploads it either directly or after transcoding to 15 fps, and VideoMatteResult
 * applies and stores the returned video. metaData, matteView and the callbacks are lateinit and
 * must be assigned before any of these callbacks runs.
 */
package selnelio.medialib.module.fusion

import android.text.TextUtils
import com.prilanor.android.app.core.DialogBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.Invokable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import app.media.api.MatteStore
import framework.core.lib.media.storage.EffectStorage
import com.prilanor.android.utils.TaskExecutor
import common.lib.ui.component.CommonDialogListener
import common.lib.ui.dialog.listener.ConfirmDialogListener
import common.lib.video.compress.CompressRequest
import common.lib.video.cut.VideoCutter
import common.lib.video.listener.VideoCutListener
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.common.matting.MattingDialog
import selnelio.medialib.http.EffectClient
import kotlin.jvm.functions.Function0
import media.kit.effect.CompressCallback
import media.kit.effect.FailureTask
import media.kit.effect.RequestResultTask
import media.kit.fusion.engine.FusionEngine
import app.album.matte.segment.HumanBodyCallback
import media.kit.matting.body.HumanBodyHelper

class BodyMatting : MediaPagerStaticBase() {
    /**
     * This is built on first access, so the page's callback, handler and storage paths are read at
     * that point, and every image matting outcome comes back through MatteCallback.
     */
    private val cutBodyHelper: HumanBodyHelper by lazy {
        HumanBodyHelper(
            this, callback, handler, EffectStorage.getPath("cutBody"),
            EffectStorage.getPath("temp"), MatteCallback()
        )
    }
    private val mattingClient: EffectClient by lazy { EffectClient(this) }
    private val videoCutter: VideoCutter by lazy {
        VideoCutter(
            theActivity,
            config.getVideoExtraPrefix()
        )
    }
    private val mattingDialog: MattingDialog by lazy { MattingDialog(this) }
    /**
     * This is read from albumAPI on first use, so it takes whatever albumAPI holds at that moment.
     */
    private val matteDB: MatteStore by lazy { albumAPI.getMatteDB() }

    lateinit var metaData: MetaData
    lateinit var matteView: FusionEngine
    lateinit var resultCallback: ValueCallback<Int>
    lateinit var completeCallback: ValueCallback<Boolean>
    lateinit var detailLoader: Invokable<String, EffectDetail>
    /**
     * VideoMatteSubmit sets this and both VideoMatteResult outcomes reset it to null, and
     * VideoMatteActionCallback does nothing while it is null.
     */
    var currentRequest: EffectClient.Request? = null

    @AutoWired
    @Transient
    var accountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var albumAPI = Componentization.get(AlbumAPI::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class MatteCallback : HumanBodyCallback {

        /**
         * Cancels the dialog and reports false; codes 1 and 2 also get a toast, and any other code
         * fails without a message.
         */
        override fun onMatteError(i: Int) {
            mattingDialog.cancelWhenIdle()
            completeCallback.onComplete(false)
            when (i) {
                1 -> showToast("不支持的图片类型，请更换图片")
                2 -> showToast("图片尺寸太小啦，请更换图片")
            }
        }

        /**
         * The renderer receives the matte path first, and resultCallback reads matteView.result()
         * inside the renderer's syncTask instead of reading it straight away.
         */
        override fun onMatteSuccess(s: String) {
            mattingDialog.dismissWhenIdle()
            matteView.renderer.setImageMatte(s)
            matteView.renderer.syncTask(Runnable {
                resultCallback.onComplete(matteView.result())
            })
            completeCallback.onComplete(true)
            showToast("抠像成功")
        }

        /**
         * Any code other than 100 only shows a toast that includes the code, while 100 opens a
         * confirm dialog that can retry.
         */
        override fun onMatteFailure(i: Int) {
            mattingDialog.cancelWhenIdle()
            completeCallback.onComplete(false)
            if (i == 100) {
                CommonAlertDialog.newConfirmDialog(
                    this@BodyMatting,
                    "排队人数太多啦，再试一次看看", "再试一次", "取消"
                ).apply {
                    confirmListener = object : ConfirmDialogListener {
                        override fun onConfirm(base: DialogBase) {
                            base.dismiss()
                            val id = matteView.effectId()
                            val image = matteView.imagePath()
                            // A retry needs both the effect id and the image path from matteView,
                            // so confirming only closes the dialog when either is empty or when
                            // detailLoader returns null.
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(image)) {
                                detailLoader.invoke(id)?.let { detail ->
                                    val flow = Cancelable.Flow()
                                    mattingDialog.let { dialog ->
                                        dialog.show()
                                        dialog.setCommonListener(
                                            CancelFlowListener(flow)
                                        )
                                            .show()
                                    }
                                    // The last cutBody argument is 1 when the account is vip or
                                    // the effect has a positive coin price, and 0 otherwise; for
                                    // example, a non-vip user with coinPrice 0 sends 0.
                                    val vip = accountAPI.isVip || detail.coinPrice > 0
                                    flow.compose(
                                        cutBodyHelper.cutBody(
                                            image,
                                            "intime", detail.id, if (vip) 1 else 0
                                        )
                                    )
                                }
                            }
                        }
                    }
                }.show()
            } else {
                showToast("抠像失败 -- $i")
            }
        }
    }

    /**
     * Connects a dialog cancel to a Flow, so that a user cancel reaches whatever has been composed
     * into that flow.
     */
    private class CancelFlowListener(private val flow: Cancelable.Flow) :
        CommonDialogListener() {
        override fun onDialogCancel(base: DialogBase) {
            flow.cancel()
        }
    }

    /**
     * Submits the same request as the retry path, but it first resets the dialog and shows the
     * image as its cover, and it returns whatever compose gives back.
     */
    private inner class SubmitCutBodyAction(
        private val imagePath: String,
        private val effectDetail: EffectDetail,
        private val cancelable: Cancelable.Flow
    ) : Function0<Cancelable?> {
        override fun invoke(): Cancelable? {
            mattingDialog.setup(false, false, null)
            mattingDialog.prepareCover(imagePath)
            val vip = accountAPI.isVip || effectDetail.coinPrice > 0
            return cancelable.compose(
                cutBodyHelper.cutBody(
                    imagePath,
                    "intime", effectDetail.id, if (vip) 1 else 0
                )
            )
        }
    }

    /**
     * Holds the page through an explicit reference and answers a dialog action with the segment
     * results of the current request.
     */
    private class VideoMatteActionCallback(private val matting: BodyMatting) :
        MattingDialog.ActionCallback {
        override fun onAction(action: MattingDialog.Action) {
            matting.currentRequest?.let { request ->
                synchronized(request) {
                    val innerCallback = object : ValueCallback<ArrayList<String?>?>() {
                        override fun onComplete(videos: ArrayList<String?>?) {
                            matting.mattingDialog.requestSegmentTop(videos, action)
                        }
                    }
                    val command = RequestResultTask(request, innerCallback)
                    // Queue the task while no results are available yet, otherwise deliver them now
                    if (request.results.isEmpty()) {
                        request.pendingTasks.add(command)
                    } else {
                        command.run()
                    }
                }
            }
        }
    }

    private class VideoMatteCutCallback(
        private val matting: BodyMatting,
        private val callback: (String) -> Unit
    ) : VideoCutListener {
        /**
         * Codes -1 and 8 fail: a showing dialog is dismissed before the toast, and
         * completeCallback gets false even when the dialog is hidden. Code 4 forwards the path
         * only while the dialog is still showing, and every other code is ignored.
         */
        override fun onVideoCutResult(code: Int, progress: Float, path: String) {
            when (code) {
                -1, 8 -> {
                    if (matting.mattingDialog.isShowing) {
                        matting.mattingDialog.dismissWhenIdle {
                            matting.showToast("视频裁剪异常，抠像失败")
                        }
                    }
                    matting.completeCallback.onComplete(false)
                }
                4 -> {
                    if (matting.mattingDialog.isShowing) {
                        callback.invoke(path)
                    }
                }
            }
        }
    }

    /**
     * Holds the original video path, so the store task can record each result against its source.
     */
    inner class VideoMatteEntry(private val videoPath: String) {

        inner class VideoMatteResult : EffectClient.Callback {
            /**
             * Clears currentRequest first, so later dialog actions no longer attach to this
             * request, then hands the store write to TaskExecutor before it updates the video
             * layer.
             */
            override fun onVideoMattingSuccess(s: String) {
                currentRequest = null
                TaskExecutor.execute(VideoMatteTask(s))
                matteView.renderer.updateVideoLayer(s, -1, true, true)
                completeCallback.onComplete(true)
                mattingDialog.dismissWhenIdle {
                    showToast("抠像成功")
                }
            }

            /**
             * A null or empty message gives a generic toast, and any other text is shown unchanged
             * in an alert once the dialog has been cancelled.
             */
            override fun onVideoMattingFailure(s: String?) {
                currentRequest = null
                if (TextUtils.isEmpty(s)) {
                    mattingDialog.cancelWhenIdle {
                        showToast("抠像失败")
                    }
                } else {
                    mattingDialog.cancelWhenIdle {
                        CommonAlertDialog.newAlertDialog(this@BodyMatting, s, "好的")
                            .show()
                    }
                }
            }

            /**
             * Runs through TaskExecutor, so the store write happens apart from the renderer and
             * dialog updates in onVideoMattingSuccess.
             */
            private inner class VideoMatteTask(private val resultPath: String) : Runnable {
                override fun run() {
                    matteDB.loadMatte(videoPath, resultPath, false)
                }
            }
        }
    }

    /**
     * It is invoked with the path to upload, which is wrapped into the request's MediaFile, while
     * videoPath stays the original that the store records.
     */
    private inner class VideoMatteSubmit(
        private val cancelable: Cancelable.Flow,
        private val videoPath: String
    ) : (String) -> Unit {
        override fun invoke(result: String) {
            // userType is "high" for vip users and "low" for everyone else.
            val userType = if (accountAPI.user.isUserVip) "high" else "low"
            currentRequest = EffectClient.Request(
                "intime", userType, metaData.fps,
                MediaFile(result)
            )
            // This local copy keeps later steps on this request even if a callback clears or
            // replaces currentRequest.
            val request = currentRequest!!
            val entry = VideoMatteEntry(videoPath).VideoMatteResult()
            val flow = Cancelable.Flow()
            // While the transcoder is busy no upload starts, and a FailureTask carrying the entry
            // and a message is posted to the UI handler in its place.
            if (mattingClient.transcoder().busy) {
                mattingClient.handler.postUI(FailureTask(entry, "抠像失败，请稍后再试"))
            } else {
                val uri = request.mediaFile.uri
                // Its first argument is the current time in milliseconds as a string, and its
                // metaData supplies the source fps, width and height used below.
                val compress = CompressRequest(System.currentTimeMillis().toString(), uri)
                mattingClient.logger.info(
                    "------------------ 原视频帧率：" + compress.metaData.fps +
                            "，上传服务器最大帧率" + 15 + " ------------------"
                )
                // For example, a 30 fps clip takes the compress branch and is re-encoded at 15 fps
                // with its own width, height and bitrate, while a 12 or 15 fps clip is uploaded
                // from its own uri.
                if (compress.metaData.fps <= 15) {
                    request.uploadPath = uri
                    mattingClient.upload(request, entry, flow)
                } else {
                    // The upload accepts at most 15 fps, so a compressed copy is uploaded instead
                    mattingClient.logger.info(
                        "------------------ 开始压缩原视频至" + 15 +
                                "帧率 -> 原视频副本 ------------------"
                    )
                    val bitRate = compress.bitRate
                    compress.frameRate = 15
                    compress.bitRate = bitRate
                    val meta = compress.metaData
                    val width = meta.width
                    val height = meta.height
                    compress.setVideoSize(width, height)
                    compress.setOutputSize(width, height)
                    // CompressCallback gets the same request, entry and flow that the direct
                    // upload call uses.
                    mattingClient.transcoder().compress(
                        EffectStorage.getPath("temp"), compress, true,
                        CompressCallback(mattingClient, request, entry, flow)
                    )
                }
            }
            // This runs in every branch, including the busy one where nothing has been added to
            // the flow, so cancelling the caller's Cancelable also reaches this flow.
            cancelable.compose(flow)
        }
    }
}
