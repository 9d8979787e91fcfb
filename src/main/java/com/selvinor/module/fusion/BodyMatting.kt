/*
 * Runs body matting for a fusion editing page, for still images and for video. Image matting goes
 * through the lazily built BodyMatter, and MattingCallback turns its outcome into dialog closing,
 * a matte set on mattingView.fusion, toasts and a true or false result on resultCallback. Video
 * matting builds an EffectTaskData in VideoMattingAction, sends it through mattingClient, and
 * handles the reply in VideoMattingCallback. The lateinit fields must be assigned before either
 * path runs, because the callbacks read them. Each request is composed into a Cancelable.Flow so
 * that its caller can cancel it.
 */
package com.selvinor.module.fusion

import android.content.Context
import android.text.TextUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.Invokable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.CommonAlertDialog
import app.album.matte.segment.BodyMatter
import app.album.matte.segment.MatteStageListener
import app.base.dialog.action.DialogDismissPolicy
import app.cache.MediaFileManager
import app.dialog.BaseDialog
import app.dialog.DialogCallback
import app.fusion.BodyMattingCompleteRunnable
import app.fusion.BodyMattingTask
import app.fusion.VideoFusionBridge
import app.media.api.MatteStore
import app.media.clip.ClipTask
import app.player.task.ThreadPools
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.common.matting.MattingDialog
import selnelio.medialib.http.EffectClient
import kotlin.jvm.Transient

/**
 * 人体抠图
 */
class BodyMatting : MediaPagerStaticBase() {
    /**
     * matteDb reads this lazily, so the value present at the first matteDb access is the one used.
     */
    @AutoWired @Transient
    var albumApi: AlbumAPI = AlbumService
    @AutoWired @Transient
    var accountApi: AccountAPI = AccountService
    /**
     * VideoMattingAction reads fps from this, so it must be set before video matting starts.
     */
    lateinit var metaData: MetaData
    /**
     * Supplies the activated effect id and source for retry, and receives the image matte and the
     * new video layer.
     */
    lateinit var mattingView: VideoFusionBridge
    /**
     * Maps an effect id to its EffectDetail; a null result makes the retry return without doing
     * anything.
     */
    lateinit var effectDetailLoader: Invokable<String, EffectDetail>
    lateinit var progressCallback: ValueCallback<Int>
    /**
     * Image matting reports false on every failure and true on success; video matting only reports
     * true, on success.
     */
    lateinit var resultCallback: ValueCallback<Boolean>
    // 人体轮廓提取帮助类
    private val humanBodyHelper by lazy {
        // Built on first use, with the cache entries keyed "cutBody" and "temp" and a
        // MattingCallback bound to this page.
        BodyMatter(this, handler, MediaFileManager.get("cutBody"), MediaFileManager.get("temp"), MattingCallback())
    }

    private inner class MattingCallback : MatteStageListener {
        /**
         * Treated as a failure report: the dialog is cancelled and false is reported for any
         * value. Progress 100 opens the service-busy retry dialog; any other value, such as 3, is
         * formatted into the failure toast.
         */
        override fun notifyProgress(progress: Int) {
            mattingDialog.cancelWhenIdle()
            resultCallback.onComplete(false)
            if (progress == 100) {
                // 当遇到服务繁忙的时候，提示重试
                CommonAlertDialog.createTitled(this@BodyMatting, getAppString(R.string.tpl_common_service_busy_hint),
                    getAppString(R.string.retry), getAppString(R.string.cancel)).apply {
                    listener = RetryListener(this@BodyMatting)
                    show()
                }
            } else {
                showToast(getAppString(R.string.tpl_common_matte_failure_with_msg, progress))
            }
        }

        /**
         * Dismisses rather than cancels the dialog, sets the matte image path, and then passes
         * BodyMattingCompleteRunnable to syncTask.
         */
        override fun notifyResult(image: String) {
            mattingDialog.dismissWhenIdle()
            val runnable = BodyMattingCompleteRunnable(this@BodyMatting)
            mattingView.fusion.apply {
                setImageMatte(image)
                syncTask(runnable)
            }
            resultCallback.onComplete(true)
            showToast(getAppString(R.string.tpl_common_matte_success))
        }

        /**
         * Stage 1 means an illegal format and stage 2 means the image is too small; any other
         * stage still reports false but shows no toast.
         */
        override fun notifyStage(stage: Int) {
            mattingDialog.cancelWhenIdle()
            resultCallback.onComplete(false)
            when (stage) {
                1 -> showToast(getAppString(R.string.tpl_common_image_illegal_format))
                2 -> showToast(getAppString(R.string.tpl_common_image_too_small))
            }
        }

        /**
         * Retries with the effect that is active now; it stops silently if the effect id or source
         * is empty.
         */
        private inner class RetryListener(private val matting: BodyMatting) : DialogDismissPolicy() {
            override fun onConfirm(dialog: BaseDialog) {
                dialog.dismiss()
                val effectId = mattingView.getActivatedEffectId()
                val imagePath = mattingView.getActivatedEffectSource()
                if (TextUtils.isEmpty(effectId) || TextUtils.isEmpty(imagePath)) return

                val detail = (effectDetailLoader(effectId) ?: return)
                val cancelable = Cancelable.Flow()
                mattingDialog.apply {
                    show()
                    setCommonListener(CancelListener(cancelable)).show()
                }
                // The unlock flag is 1 for a VIP or a priced effect, so a non-VIP user with
                // coinPrice 0 sends 0.
                val needUnlock = accountApi.isVip || detail.coinPrice > 0
                cancelable.compose(matting.humanBodyHelper.matteImage(imagePath, "intime", detail.id, if (needUnlock) 1 else 0))
            }
        }

        /**
         * Closing the matting dialog cancels the pending retry flow.
         */
        private inner class CancelListener(private val flow: Cancelable.Flow) : DialogCallback<BaseDialog>() {
            override fun onClosed(dialog: BaseDialog) {
                flow.cancel()
            }
        }
    }

    /**
     * First submission of an image. It shows the dialog with no listener, sets the cover and
     * returns the composed Cancelable to the caller, using the same unlock rule as the retry.
     */
    class SubmitCutBody (
        private val matting: BodyMatting,
        private val imagePath: String,
        private val effectDetail: EffectDetail,
        private val cancelable: Cancelable.Flow
    ): () -> Cancelable {
        override fun invoke(): Cancelable {
            matting.mattingDialog.showDialog(false, false, null)
            matting.mattingDialog.setCoverPath(imagePath)
            val needUnlock = matting.accountApi.isVip || effectDetail.coinPrice > 0
            return cancelable.compose(matting.humanBodyHelper.matteImage(imagePath, "intime", effectDetail.id, if (needUnlock) 1 else 0))
        }
    }

    class ClipErrorToast (
        private val matting: BodyMatting
    ) : () -> Unit {
        override fun invoke() {
            matting.showToast(matting.getAppString(R.string.tpl_edit_matte_error_clip_video))
        }
    }

    /**
     * The classes below are deferred actions handed to dismissWhenIdle or cancelWhenIdle, which
     * run them when the dialog closes.
     */
    private class VideoMattingFailureToast (
        private val matting: BodyMatting
    ) : () -> Unit {
        override fun invoke() {
            matting.showToast(matting.getAppString(R.string.tpl_common_matte_failure))
        }
    }

    private class VideoMattingFailureAlert (
        private val matting: BodyMatting,
        private val error: String?
    ) : () -> Unit {
        override fun invoke() {
            CommonAlertDialog.createTitleMessage(matting, error, matting.getAppString(R.string.tpl_common_ok)).show()
        }
    }

    private class VideoMattingSuccessToast (
        private val matting: BodyMatting
    ) : () -> Unit {
        override fun invoke() {
            matting.showToast(matting.getAppString(R.string.tpl_common_matte_success))
        }
    }

    private class VideoMattingCallback (
        private val matting: BodyMatting,
        private val videoPath: String
    ) : EffectClient.EffectCallback {
        /**
         * Clears the pending request, then runs BodyMattingTask on the pool with both the source
         * path and the result path, and swaps in the result video layer.
         */
        override fun onSuccess(path: String) {
            matting.mattingRequest = null
            ThreadPools.execute2(BodyMattingTask(matting, videoPath, path))
            matting.mattingView.fusion.updateVideoLayer(path, -1, true, true)
            matting.resultCallback.onComplete(true)
            matting.mattingDialog.dismissWhenIdle(VideoMattingSuccessToast(matting))
        }

        /**
         * A null or empty error gives the generic toast, and any other text is shown in an alert;
         * resultCallback is not called here.
         */
        override fun onError(error: String?) {
            matting.mattingRequest = null
            if (TextUtils.isEmpty(error)) {
                matting.mattingDialog.cancelWhenIdle(VideoMattingFailureToast(matting))
            } else {
                matting.mattingDialog.cancelWhenIdle(VideoMattingFailureAlert(matting, error))
            }
        }
    }

    class VideoMattingAction (
        private val matting: BodyMatting,
        private val cancelable: Cancelable.Flow,
        private val videoPath: String
    ) : (String) -> Unit {
        /**
         * A VIP user gets "high" quality and anyone else gets "low". The request is stored in
         * mattingRequest before it is sent.
         */
        override fun invoke(path: String) {
            val isVip = matting.accountApi.user.isUserVip
            val level = if (isVip) "high" else "low"
            val fps = matting.metaData.fps
            val videoFile = MediaFile(path)
            matting.mattingRequest = EffectClient.EffectTaskData("intime", level, fps, videoFile)
            cancelable.compose(matting.mattingClient.processEffect(matting.mattingRequest!!, VideoMattingCallback(matting, videoPath)))
        }
    }

    val mattingDialog: MattingDialog by lazy {
        MattingDialog(this)
    }

    private val mattingClient: EffectClient by lazy {
        EffectClient(this)
    }

    val matteDb: MatteStore by lazy {
        albumApi.getMatteDB()
    }

    /**
     * Holds the video request from the moment it is sent until VideoMattingCallback receives
     * either outcome.
     */
    var mattingRequest: EffectClient.EffectTaskData? = null

    /**
     * Built on first access from theActivity and config.videoExtraPrefix.
     */
    val videoCutter: ClipTask by lazy {
        ClipTask(theActivity, config.videoExtraPrefix)
    }

    /**
     * The override only delegates to super; DoNotStrip keeps it from being removed.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    companion object {
        const val defaultIndex2 = 0
    }
}
